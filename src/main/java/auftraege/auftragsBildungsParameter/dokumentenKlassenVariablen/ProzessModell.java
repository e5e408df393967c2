/*
 * The set of machine capabilities a document class needs, used both as a class variable and as an
 * excluding parameter; ZenviNo reads its capabilities to choose which variables each machine step
 * must meet.
 */
package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import maschine.faehigkeit.MaschinenFaehigkeit;

import util.Wert;

/**
 * The capabilities a document class needs, e.g. printing and then inserting.
 */
public final class ProzessModell extends Wert<Set<MaschinenFaehigkeit>>
		implements DokumentenklassenVariable, AusschliessenderParameter {

	private ProzessModell(Set<MaschinenFaehigkeit> faehigkeiten) {
		super(faehigkeiten);
	}

	/**
	 * The varargs are copied into an unmodifiable set, so order and duplicates are lost and a null
	 * argument throws; with no arguments it gives the empty model that ZenviNo falls back to.
	 */
	public static ProzessModell create(MaschinenFaehigkeit... faehigkeiten) {
		return new ProzessModell(Set.copyOf(Arrays.asList(faehigkeiten)));
	}

	public Collection<MaschinenFaehigkeit> getFaehigkeiten() {
		return wert;
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
