/*
 * An excluding parameter that holds the set of allowed customers; contains checks each class's
 * customer against it.
 */
package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;
import auftraege.versand.Kunde;

import java.util.Collection;
import java.util.Set;

import util.Wert;

/**
 * Keeps the classes of these customers.
 */
public final class Kunden extends Wert<Set<Kunde>> implements AusschliessenderParameter {

	private Kunden(Set<Kunde> erlaubte) {
		super(erlaubte);
	}

	/**
	 * Set.copyOf keeps later changes to the argument out of the parameter, drops duplicates, and
	 * throws on a null element.
	 */
	public static Kunden create(Collection<Kunde> erlaubte) {
		return new Kunden(Set.copyOf(erlaubte));
	}

	public boolean contains(Kunde element) {
		return wert.contains(element);
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
