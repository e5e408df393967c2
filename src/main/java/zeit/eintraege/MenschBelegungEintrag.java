/*
 * Adds the operated machine to a booking whose period, BELEGT type and order come from
 * BelegungsEintrag. The machine takes part in equals and hashCode, so an employee's calendar can
 * hold two bookings of the same period and order for two machines. gleicherZeitraumUndZenvino
 * still treats those two as matching.
 */
package zeit.eintraege;

import auftraege.ZenviNo;

import java.time.LocalDateTime;
import java.util.Objects;

import javax.measure.quantity.Time;

import maschine.Maschine;

import tec.uom.se.ComparableQuantity;

/**
 * An employee's booking to operate a machine.
 */
public final class MenschBelegungEintrag extends BelegungsEintrag {

	private final Maschine maschineDieBedientWird;

	private MenschBelegungEintrag(LocalDateTime von, ComparableQuantity<Time> dauer, ZenviNo zuVerarbeitenderAuftrag,
			Maschine maschineDieBedientWird) {
		super(von, dauer, zuVerarbeitenderAuftrag);
		this.maschineDieBedientWird = maschineDieBedientWird;
	}

	public static MenschBelegungEintrag create(LocalDateTime von, ComparableQuantity<Time> dauer,
			ZenviNo zuVerarbeitenderAuftrag, Maschine maschineDieBedientWird) {
		return new MenschBelegungEintrag(von, dauer, zuVerarbeitenderAuftrag, maschineDieBedientWird);
	}

	public Maschine getMaschineDieBedientWird() {
		return maschineDieBedientWird;
	}

	@Override
	public boolean equals(Object o) {
		// The cast holds because the base equals has already compared the classes.
		return super.equals(o) && maschineDieBedientWird.equals(((MenschBelegungEintrag) o).maschineDieBedientWird);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), maschineDieBedientWird);
	}
}
