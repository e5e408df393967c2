/*
 * Holds a printer's supported print types, colour types and paper formats as immutable sets, which
 * Maschine checks a document class's variables against by membership. Equality compares these
 * three sets on top of the base check that both objects have the same class.
 */
package maschine.faehigkeit;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import material.auspraegungen.Papierformat;

/**
 * A printer's capability: the print types, colour types and paper formats it supports.
 */
public final class Drucken extends MaschinenFaehigkeit {

	private final Set<DruckTyp> druckTypen;
	private final Set<FarbDruckTyp> farbDruckTypen;
	private final Set<Papierformat> papierformate;

	private Drucken(Set<DruckTyp> druckTypen, Set<FarbDruckTyp> farbDruckTypen, Set<Papierformat> papierformate) {
		super(DRUCKEN);
		this.druckTypen = druckTypen;
		this.farbDruckTypen = farbDruckTypen;
		this.papierformate = papierformate;
	}

	public static Drucken create(Collection<DruckTyp> druckTypen, Collection<FarbDruckTyp> farbDruckTypen,
			Collection<Papierformat> papierformate) {
		// Set.copyOf makes unmodifiable copies, drops duplicates and throws NullPointerException
		// on a null collection or element.
		return new Drucken(Set.copyOf(druckTypen), Set.copyOf(farbDruckTypen), Set.copyOf(papierformate));
	}

	public Collection<DruckTyp> getUnterstuetzteDrucktypen() {
		return druckTypen;
	}

	public Collection<FarbDruckTyp> getUnterstuetzteFarbdruckTypen() {
		return farbDruckTypen;
	}

	public Collection<Papierformat> getUnterstuetztePapierformate() {
		return papierformate;
	}

	@Override
	public <T> T accept(FaehigkeitVisitor<T> visitor) {
		return visitor.handle(this);
	}

	@Override
	public boolean equals(Object o) {
		// The base equals already rejects null and other classes, so the cast cannot fail.
		if (!super.equals(o)) return false;
		Drucken that = (Drucken) o;
		return druckTypen.equals(that.druckTypen) && farbDruckTypen.equals(that.farbDruckTypen)
				&& papierformate.equals(that.papierformate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(druckTypen, farbDruckTypen, papierformate);
	}
}
