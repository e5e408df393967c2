/*
 * An excluding parameter that lists the allowed paper formats; contains tells whether a class's
 * Papierformat is among them.
 */
package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;

import java.util.Collection;
import java.util.Set;

import material.auspraegungen.Papierformat;

import util.Wert;

/**
 * Keeps the classes with one of these paper formats.
 */
public final class PapierFormate extends Wert<Set<Papierformat>> implements AusschliessenderParameter {

	private PapierFormate(Set<Papierformat> erlaubte) {
		super(erlaubte);
	}

	/**
	 * The formats are copied into an unmodifiable set, so the parameter stays the same when the
	 * caller's collection changes; duplicates collapse, and a null element throws.
	 */
	public static PapierFormate create(Collection<Papierformat> erlaubte) {
		return new PapierFormate(Set.copyOf(erlaubte));
	}

	public boolean contains(Papierformat element) {
		return wert.contains(element);
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
