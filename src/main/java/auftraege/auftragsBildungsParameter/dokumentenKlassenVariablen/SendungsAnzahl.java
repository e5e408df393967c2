/*
 * An integer document class variable that counts mail pieces, read through Numberable.intValue.
 */
package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import util.Numberable;
import util.Wert;

/**
 * The number of mail pieces, and so of envelopes, of a document class.
 */
public final class SendungsAnzahl extends Wert<Integer> implements DokumentenklassenVariable, Numberable {

	private SendungsAnzahl(int anzahl) {
		super(anzahl);
	}

	/**
	 * The count is not checked; ZenviNo uses it as the envelope quantity and sums it over classes,
	 * and a forecast share divides it, so 7 over 2 shifts gives 3.
	 */
	public static SendungsAnzahl create(int anzahl) {
		return new SendungsAnzahl(anzahl);
	}

	@Override
	public int intValue() {
		return wert;
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
