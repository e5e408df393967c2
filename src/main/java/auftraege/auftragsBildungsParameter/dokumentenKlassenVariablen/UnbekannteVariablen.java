package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import java.util.Collection;
import java.util.Set;

import util.Wert;

/**
 * All variables of a class that the library does not know. Classes are only combined when these
 * are equal.
 */
public final class UnbekannteVariablen extends Wert<Set<UnbekannteVariable>> implements DokumentenklassenVariable {

	private UnbekannteVariablen(Set<UnbekannteVariable> variablen) {
		super(variablen);
	}

	public static UnbekannteVariablen create(Collection<UnbekannteVariable> variablen) {
		return new UnbekannteVariablen(Set.copyOf(variablen));
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
