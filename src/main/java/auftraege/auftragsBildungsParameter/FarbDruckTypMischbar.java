package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.StrategieParameter;
import auftraege.auftragsBildungsParameter.abstraction.StrategieParameterVisitor;

import util.Wert;

/**
 * Lets classes of different colour types share an order; the classes are sorted by colour type.
 */
public final class FarbDruckTypMischbar extends Wert<Integer> implements StrategieParameter {

	private FarbDruckTypMischbar(int prioritaet) {
		super(prioritaet);
	}

	public static FarbDruckTypMischbar create(int prioritaet) {
		return new FarbDruckTypMischbar(prioritaet);
	}

	@Override
	public int holePrioritaet() {
		return wert;
	}

	@Override
	public <T> T accept(StrategieParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
