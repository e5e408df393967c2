/*
 * Tests the calendar queries of machines and employees on the test plant: the earliest start that
 * fits a duration before a deadline, whether a time span is available, and the working time of a
 * day. The printer gets maintenance from 06:00 to 07:00 and a booking from 07:00 to 08:00, so its
 * earliest free hour begins at 08:00.
 */
package zeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static werk.Werk.MONTAG;
import static werk.Werk.auftrag;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javax.measure.quantity.Time;

import maschine.BegrenzteBeilagenArten;

import org.junit.jupiter.api.Test;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.exceptions.KeineVerfuegbarkeitException;

import werk.Werk;

import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.MaschinenBelegungEintrag;

class KalenderTest {

	private static final ComparableQuantity<Time> STUNDE = Quantities.getQuantity(1, Units.HOUR);

	private final Werk werk = new Werk();

	@Test
	void fruehesterStartUmgehtWartungBelegungenUndAbwesenheit() throws KeineVerfuegbarkeitException {
		werk.drucker.addKalenderEintrag(KalenderEintrag.create(MONTAG, MONTAG.plusHours(1), KalenderEintragTyp.WARTUNG));
		werk.drucker.addBelegungsEintrag(MaschinenBelegungEintrag.create(MONTAG.plusHours(1), STUNDE, auftrag("Alt", 6000), BegrenzteBeilagenArten.EMPTY));
		LocalDateTime weitWeg = MONTAG.plusDays(7);

		assertEquals(MONTAG.plusHours(2), werk.drucker.getFruehesteVerfuegbarkeit(MONTAG, STUNDE, weitWeg));
		// With the deadline at 08:30, the hour from 08:00 does not fit, so an exception is
		// expected instead of a later start.
		assertThrows(KeineVerfuegbarkeitException.class, () -> werk.drucker.getFruehesteVerfuegbarkeit(MONTAG, STUNDE, MONTAG.plusMinutes(150)));
		// Presence ends at 22:00, so a two-hour job at 21:00 waits for the next morning.
		assertEquals(MONTAG.plusDays(1), werk.ben.getFruehesteVerfuegbarkeit(MONTAG.withHour(21), STUNDE.multiply(2), weitWeg));
		// Availability ignores bookings: the booked hour is still available, maintenance is not.
		assertTrue(werk.drucker.istVerfuegbar(MONTAG.plusHours(1), MONTAG.plusHours(2)));
		// From 06:30 the span overlaps the maintenance that ends at 07:00.
		assertFalse(werk.drucker.istVerfuegbar(MONTAG.plusMinutes(30), MONTAG.plusHours(2)));
		// 23 hours in minutes: a full day less the one hour of maintenance, with the booked hour
		// still counted.
		assertEquals(23 * 60, werk.drucker.getArbeitszeit(MONTAG.toLocalDate(), ChronoUnit.MINUTES));
	}
}
