/*
 * A limiting parameter that holds one integer bound on insert kinds, read back through
 * getBegrenzung.
 */
package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameterVisitor;

import util.Wert;

/**
 * The most insert kinds a class, and an order, may have.
 */
public final class MaxBeilagenarten extends Wert<Integer> implements LimitierenderParameter {

	private MaxBeilagenarten(int grenze) {
		super(grenze);
	}

	public static MaxBeilagenarten create(int grenze) {
		return new MaxBeilagenarten(grenze);
	}

	/**
	 * Returns the stored bound as a boxed Integer, unchanged; create does no range check, so zero
	 * or negative values pass through.
	 */
	public Integer getBegrenzung() {
		return wert;
	}

	@Override
	public <T> T accept(LimitierenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
