package material.auspraegungen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import material.Material;

import util.Wert;

/**
 * Paper of a format, e.g. A4; a material and a variable of a document class.
 */
public final class Papierformat extends Wert<String> implements Material, DokumentenklassenVariable {

	private Papierformat(String format) {
		super(format);
	}

	public static Papierformat create(String format) {
		return new Papierformat(format);
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
