package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import util.Wert;

/**
 * Identifies a document class, also across a forecast and the classes made from it.
 */
public final class Id extends Wert<String> implements DokumentenklassenVariable {

	private Id(String wert) {
		super(wert);
	}

	public static Id create(String wert) {
		return new Id(wert);
	}

	@Override
	public String toString() {
		return wert;
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
