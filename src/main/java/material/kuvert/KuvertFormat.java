package material.kuvert;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import material.Material;

import util.Wert;

/**
 * Envelopes of a format, e.g. C5; a material and a variable of a document class.
 */
public final class KuvertFormat extends Wert<String> implements Material, DokumentenklassenVariable {

	private KuvertFormat(String format) {
		super(format);
	}

	public static KuvertFormat create(String format) {
		return new KuvertFormat(format);
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
