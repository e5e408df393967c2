package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.StrategieParameter;
import auftraege.auftragsBildungsParameter.abstraction.StrategieParameterVisitor;

import util.Wert;

/**
 * Lets simplex and duplex classes share an order; the classes are sorted by print type.
 */
public final class SimplexDuplexMischbar extends Wert<Integer> implements StrategieParameter {

	private SimplexDuplexMischbar(int prioritaet) {
		super(prioritaet);
	}

	public static SimplexDuplexMischbar create(int prioritaet) {
		return new SimplexDuplexMischbar(prioritaet);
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
