/*
 * A visitor with one handle overload for each of the three limiting parameter types, reached
 * through their accept methods.
 */
package auftraege.auftragsBildungsParameter.abstraction;

import auftraege.auftragsBildungsParameter.MaxBeilagenarten;
import auftraege.auftragsBildungsParameter.MaxKundenauftraege;
import auftraege.auftragsBildungsParameter.Rollenkapazitaet;

public interface LimitierenderParameterVisitor<T> {

	T handle(MaxKundenauftraege maxKundenauftraege);

	T handle(MaxBeilagenarten maxBeilagenarten);

	T handle(Rollenkapazitaet rollenkapazitaet);
}
