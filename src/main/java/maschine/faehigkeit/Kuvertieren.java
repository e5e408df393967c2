/*
 * Holds an inserter's envelope formats and compartment count; Maschine checks envelope formats by
 * membership and compares an order's number of insert kinds against the count. Equality needs the
 * same class, the same formats and the same count.
 */
package maschine.faehigkeit;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import material.kuvert.KuvertFormat;

/**
 * An inserter's capability: the envelope formats it supports and its number of insert
 * compartments.
 */
public final class Kuvertieren extends MaschinenFaehigkeit {

	private final Set<KuvertFormat> kuvertFormate;
	/**
	 * The most insert kinds loaded at once; a document class needing more fails Maschine's check
	 * for this inserter.
	 */
	private final int anzahlMoeglicherBeilagen;

	private Kuvertieren(Set<KuvertFormat> kuvertFormate, int anzahlMoeglicherBeilagen) {
		super(KUVERTIEREN);
		this.kuvertFormate = kuvertFormate;
		this.anzahlMoeglicherBeilagen = anzahlMoeglicherBeilagen;
	}

	public static Kuvertieren create(Collection<KuvertFormat> kuvertFormate, int anzahlMoeglicherBeilagen) {
		// Set.copyOf copies unmodifiably, drops duplicate formats and rejects null.
		return new Kuvertieren(Set.copyOf(kuvertFormate), anzahlMoeglicherBeilagen);
	}

	public Collection<KuvertFormat> getUnterstuetzteKuvertFormate() {
		return kuvertFormate;
	}

	public int getAnzahlMoeglicherBeilagen() {
		return anzahlMoeglicherBeilagen;
	}

	@Override
	public <T> T accept(FaehigkeitVisitor<T> visitor) {
		return visitor.handle(this);
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) return false;
		Kuvertieren that = (Kuvertieren) o;
		return kuvertFormate.equals(that.kuvertFormate) && anzahlMoeglicherBeilagen == that.anzahlMoeglicherBeilagen;
	}

	@Override
	public int hashCode() {
		return Objects.hash(kuvertFormate, anzahlMoeglicherBeilagen);
	}
}
