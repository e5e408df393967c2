/*
 * A visitor with one handle overload for each strategy parameter type, reached through each
 * parameter's accept.
 */
package auftraege.auftragsBildungsParameter.abstraction;

import auftraege.auftragsBildungsParameter.FarbDruckTypMischbar;
import auftraege.auftragsBildungsParameter.SimplexDuplexMischbar;

public interface StrategieParameterVisitor<T> {

	T handle(FarbDruckTypMischbar farbDruckTypMischbar);

	T handle(SimplexDuplexMischbar simplexDuplexMischbar);
}
