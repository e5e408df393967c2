/*
 * An excluding parameter that lists the allowed envelope formats; contains tells whether a class's
 * KuvertFormat is among them.
 */
package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;

import java.util.Collection;
import java.util.Set;

import material.kuvert.KuvertFormat;

import util.Wert;

/**
 * Keeps the classes with one of these envelope formats.
 */
public final class KuvertFormate extends Wert<Set<KuvertFormat>> implements AusschliessenderParameter {

	private KuvertFormate(Set<KuvertFormat> erlaubte) {
		super(erlaubte);
	}

	/**
	 * The formats are copied into an unmodifiable set, so the parameter stays the same when the
	 * caller's collection changes; duplicates collapse, and a null element throws.
	 */
	public static KuvertFormate create(Collection<KuvertFormat> erlaubte) {
		return new KuvertFormate(Set.copyOf(erlaubte));
	}

	public boolean contains(KuvertFormat element) {
		return wert.contains(element);
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
