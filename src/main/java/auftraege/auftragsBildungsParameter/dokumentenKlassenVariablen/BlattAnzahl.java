/*
 * An integer document class variable that holds a sheet count, read through Numberable.intValue.
 */
package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import util.Numberable;
import util.Wert;

/**
 * The number of sheets of a document class.
 */
public final class BlattAnzahl extends Wert<Integer> implements DokumentenklassenVariable, Numberable {

	private BlattAnzahl(int anzahl) {
		super(anzahl);
	}

	/**
	 * The count is not range-checked; forecast shares are made by integer division, so 10 sheets
	 * over 3 shifts give 3, and ZenviNo sums these values.
	 */
	public static BlattAnzahl create(int anzahl) {
		return new BlattAnzahl(anzahl);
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
