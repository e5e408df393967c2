/*
 * Wraps a customer's name as a value that is also a document class variable; create is the only
 * way to build one, and accept returns the result of the visitor's handle.
 */
package auftraege.versand;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import util.Wert;

/**
 * The customer a document class is for.
 */
public final class Kunde extends Wert<String> implements DokumentenklassenVariable {

	private Kunde(String name) {
		super(name);
	}

	public static Kunde create(String name) {
		return new Kunde(name);
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
