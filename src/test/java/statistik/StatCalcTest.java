/*
 * Tests the StatCalc figures on the Monday early shift from 06:00 to 14:00: used time and load per
 * machine, machine park, employee and staff, the total time of orders within a window, and the
 * number of SLA breaches. The first test plans one invoice order with FindeBelegungKommando, adds
 * printer maintenance and a hand-placed late booking, then checks each figure; the second test
 * expects the list-taking methods to reject empty lists.
 */
package statistik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static werk.Werk.MONTAG;
import static werk.Werk.auftrag;
import static werk.Werk.parameter;

import auftraege.ServiceLevelAgreement;
import auftraege.ZenviNo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.measure.quantity.Time;

import maschine.BegrenzteBeilagenArten;

import obvolia.elvilix.FindeBelegungKommando;

import elvilix.SortierParameter.ZuordnungsParameter;

import org.junit.jupiter.api.Test;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.Fraction;

import werk.Werk;

import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.Zeitraum;

class StatCalcTest {

	private final Werk werk = new Werk();
	private final Zeitraum fruehschicht = Zeitraum.create(MONTAG, MONTAG.withHour(14));

	private static double stunden(ComparableQuantity<Time> zeit) {
		return zeit.to(Units.HOUR).getValue().doubleValue();
	}

	/**
	 * Builds zaehler/nenner as a Fraction so expected loads compare exactly instead of as rounded
	 * doubles.
	 */
	private static Fraction bruch(long zaehler, long nenner) {
		return Fraction.valueOf(zaehler).divide(Fraction.valueOf(nenner));
	}

	@Test
	void berechnetZeitenAuslastungenUndSlaUeberschreitungen() throws StatCalcEmptyListException {
		// Printing 06:00-07:00 and inserting 07:00-09:00, both by Anna; the printer is maintained
		// 12:00-14:00.
		ZenviNo auftrag = auftrag("Rechnungen", 6000);
		FindeBelegungKommando.create(werk.maschinen(), werk.mitarbeiter(), new ArrayList<>(List.of(auftrag)),
				parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();
		// Maintenance from 12:00 to 14:00 leaves the printer 6 of the shift's 8 hours, which the
		// load figures below divide by.
		werk.drucker.addKalenderEintrag(KalenderEintrag.create(MONTAG.withHour(12), MONTAG.withHour(14), KalenderEintragTyp.WARTUNG));
		ZenviNo verspaetet = auftrag("Eilig", 1000, ServiceLevelAgreement.create(Duration.ofHours(1)));
		// It starts at 08:00, two hours after the class arrives at 06:00, so the one-hour SLA is
		// exceeded; it is the single breach counted at the end.
		verspaetet.addMaschinenBelegungsEintrag(werk.drucker, MaschinenBelegungEintrag.create(MONTAG.plusHours(2),
				Quantities.getQuantity(10, Units.MINUTE), verspaetet, BegrenzteBeilagenArten.EMPTY));

		assertEquals(1.0, stunden(StatCalc.getVerbrauchteZeitMaschine(werk.drucker, fruehschicht)), 1e-9);
		assertEquals(3.0, stunden(StatCalc.getVerbrauchteZeitMaschinenpark(werk.maschinen(), fruehschicht)), 1e-9);
		// One used hour over 8 - 2 = 6 available hours gives 1/6.
		assertEquals(bruch(1, 6), StatCalc.getAuslastungMaschine(werk.drucker, fruehschicht));
		// Three used hours over the printer's 6 plus the inserter's 8 available hours give 3/14.
		assertEquals(bruch(3, 14), StatCalc.getAuslastungMaschinenpark(werk.maschinen(), fruehschicht));
		assertEquals(3.0, stunden(StatCalc.getVerbrauchteZeitMitarbeiter(werk.anna, fruehschicht)), 1e-9);
		// Three hours over Anna's 8-hour shift give 3/8; adding Ben's 8 idle hours gives 3/16 for
		// the staff.
		assertEquals(bruch(3, 8), StatCalc.getAuslastungMitarbeiter(werk.anna, fruehschicht));
		assertEquals(bruch(3, 16), StatCalc.getAuslastungPersonal(werk.mitarbeiter(), fruehschicht));
		// The window 06:00-08:00 cuts off the inserting at 08:00: one hour of printing plus one of
		// inserting gives 2 hours.
		assertEquals(2.0, stunden(StatCalc.getVerbrauchteZeitInsgesamt(List.of(auftrag), Zeitraum.create(MONTAG, MONTAG.plusHours(2)))), 1e-9);
		assertEquals(1, StatCalc.getAnzahlUeberschreitungenSLA(List.of(auftrag, verspaetet)));
	}

	@Test
	void lehntLeereListenAb() {
		// Every list-taking method is expected to throw StatCalcEmptyListException on an empty
		// list instead of returning a value.
		assertThrows(StatCalcEmptyListException.class, () -> StatCalc.getVerbrauchteZeitInsgesamt(List.of(), fruehschicht));
		assertThrows(StatCalcEmptyListException.class, () -> StatCalc.getAuslastungMaschinenpark(List.of(), fruehschicht));
		assertThrows(StatCalcEmptyListException.class, () -> StatCalc.getAuslastungPersonal(List.of(), fruehschicht));
		assertThrows(StatCalcEmptyListException.class, () -> StatCalc.getAnzahlUeberschreitungenSLA(List.of()));
	}
}
