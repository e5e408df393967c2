/*
 * A limiting parameter that holds one integer bound on the number of document classes in an order.
 */
package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameterVisitor;

import util.Wert;

/**
 * The most document classes one order may hold.
 */
public final class MaxKundenauftraege extends Wert<Integer> implements LimitierenderParameter {

	/**
	 * Unlike its siblings it is built through a public constructor; the bound is stored unchecked.
	 */
	public MaxKundenauftraege(int grenze) {
		super(grenze);
	}

	public Integer getValue() {
		return wert;
	}

	@Override
	public <T> T accept(LimitierenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
