/*
 * A free-text document class variable, stored as given; visitors reach it through
 * handle(Kommentar).
 */
package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import util.Wert;

/**
 * A free comment on a document class; it never restricts order formation.
 */
public final class Kommentar extends Wert<String> implements DokumentenklassenVariable {

	private Kommentar(String wert) {
		super(wert);
	}

	/**
	 * The text is passed to the private constructor without any check; null is not rejected here.
	 */
	public static Kommentar create(String wert) {
		return new Kommentar(wert);
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
