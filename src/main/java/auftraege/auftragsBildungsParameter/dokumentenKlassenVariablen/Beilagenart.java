package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import util.Wert;

/**
 * One kind of insert that goes into the envelopes, e.g. a flyer.
 */
public final class Beilagenart extends Wert<String> {

	private Beilagenart(String bezeichnung) {
		super(bezeichnung);
	}

	public static Beilagenart create(String bezeichnung) {
		return new Beilagenart(bezeichnung);
	}
}
