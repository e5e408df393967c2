package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameterVisitor;

import util.Wert;

/**
 * The most sheets one order may hold; larger classes are split over several orders.
 */
public final class Rollenkapazitaet extends Wert<Integer> implements LimitierenderParameter {

	private Rollenkapazitaet(int grenze) {
		super(grenze);
	}

	public static Rollenkapazitaet create(int grenze) {
		return new Rollenkapazitaet(grenze);
	}

	public Integer getKapazitaet() {
		return wert;
	}

	@Override
	public <T> T accept(LimitierenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
