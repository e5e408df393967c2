/*
 * Tests checking a machine and staff plan against stock and then simulating it. plane builds a
 * plan on a fresh test plant with FindeBelegungAberErzeugeKeineKalendereintraegeKommando, picking
 * the earliest available machine. PruefeKommando checks such a plan, or one assembled by hand,
 * against material from Werk.material and yields a PruefErgebnis. SimuliereKommando turns an
 * error-free result into times and loads and rejects a faulty one with PruefungsException, while
 * PruefeUndSimuliereKommando runs both steps in one call.
 */
package simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static werk.Werk.MONTAG;
import static werk.Werk.auftrag;
import static werk.Werk.material;
import static werk.Werk.parameter;

import auftraege.ServiceLevelAgreement;
import auftraege.ZenviNo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.measure.quantity.Time;

import maschine.BegrenzteBeilagenArten;

import material.MaterialMitMessung;

import obvolia.elvilix.FindeBelegungAberErzeugeKeineKalendereintraegeKommando;
import obvolia.simulation.PruefeKommando;
import obvolia.simulation.PruefeUndSimuliereKommando;
import obvolia.simulation.SimuliereKommando;

import elvilix.ErmittelteBelegungen;
import elvilix.MaschinenBelegung;
import elvilix.MitarbeiterBelegung;
import elvilix.SortierParameter.ZuordnungsParameter;

import org.junit.jupiter.api.Test;

import simulation.exceptions.PruefungsException;

import tec.uom.se.AbstractUnit;
import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.Fraction;

import werk.Werk;

import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

class PruefungUndSimulationTest {

	/**
	 * One hour as a quantity, the length of every hand-made booking below.
	 */
	private static final ComparableQuantity<Time> STUNDE = Quantities.getQuantity(1, Units.HOUR);

	private final Werk werk = new Werk();

	/**
	 * Plans the given orders on this instance's machines and staff with the
	 * earliest-available-machine rule, with MONTAG as the start time set in Werk.parameter.
	 */
	private ErmittelteBelegungen plane(ZenviNo... auftraege) {
		return FindeBelegungAberErzeugeKeineKalendereintraegeKommando.create(werk.maschinen(), werk.mitarbeiter(),
				new ArrayList<>(List.of(auftraege)), parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();
	}

	/**
	 * Converts to hours as a double so assertions can compare with a tolerance rather than exact
	 * quantities.
	 */
	private static double stunden(ComparableQuantity<Time> zeit) {
		return zeit.to(Units.HOUR).getValue().doubleValue();
	}

	@Test
	void pruefeKommandoFindetAnEinemPassendenPlanKeinenFehler() {
		// 6000 A4 sheets and 6000 C5 envelopes exactly cover the invoice order of 6000 sheets and
		// 6000 sendings.
		PruefErgebnis pruefErgebnis = PruefeKommando.create(material(6000, 6000), plane(auftrag("Rechnungen", 6000))).execute();

		assertTrue(pruefErgebnis.pruefungWarFehlerfrei());
		// Compared as sets, so the order of the consumed items does not matter; consumption is
		// expected to equal the order's full need.
		assertEquals(Set.of(MaterialMitMessung.create(Werk.A4, Quantities.getQuantity(6000, AbstractUnit.ONE)),
				MaterialMitMessung.create(Werk.C5, Quantities.getQuantity(6000, AbstractUnit.ONE))), Set.copyOf(pruefErgebnis.getVerbrauchtesMaterial()));
	}

	@Test
	void pruefungMeldetJedenFehlerUndSimulationLehntSieAb() {
		ZenviNo auftrag = auftrag("Rechnungen", 6000);
		// This booking and the next are an hour long each, and the second starts 30 minutes into
		// the first, overbooking the printer.
		MaschinenBelegungEintrag druck = MaschinenBelegungEintrag.create(MONTAG, STUNDE, auftrag, BegrenzteBeilagenArten.EMPTY);
		MaschinenBelegungEintrag ueberschneidend = MaschinenBelegungEintrag.create(MONTAG.plusMinutes(30), STUNDE, auftrag, BegrenzteBeilagenArten.EMPTY);
		// Ben holds only the inserter type, so this printing booking lacks a skill.
		MenschBelegungEintrag benDruckt = MenschBelegungEintrag.create(MONTAG, STUNDE, auftrag, werk.drucker);
		// Three hours before MONTAG is 03:00 Monday, before Anna's presence starts at 06:00, and
		// the test expects her to be reported as overbooked.
		MenschBelegungEintrag annaAbwesend = MenschBelegungEintrag.create(MONTAG.minusHours(3), STUNDE, auftrag, werk.drucker);
		ErmittelteBelegungen belegungen = new ErmittelteBelegungen(List.of(),
				Map.of(werk.drucker, new MaschinenBelegung(Set.of(druck, ueberschneidend))),
				Map.of(werk.ben, new MitarbeiterBelegung(List.of(benDruckt)), werk.anna, new MitarbeiterBelegung(List.of(annaAbwesend))));

		// Material for only 1000 sheets against the order's 6000 leaves 6000 - 1000 = 5000 A4
		// missing, while 10000 envelopes are enough.
		PruefErgebnis pruefErgebnis = PruefeKommando.create(material(1000, 10000), belegungen).execute();

		assertEquals(List.of(werk.drucker), List.copyOf(pruefErgebnis.getUeberbuchteMaschinen()));
		assertEquals(List.of(werk.anna), List.copyOf(pruefErgebnis.getUeberbuchteMitarbeiter()));
		// Only the 06:30 booking is expected to lack staff; Ben's booking shares its start with
		// the first printer booking.
		assertEquals(List.of(ueberschneidend), List.copyOf(pruefErgebnis.getMaschinenbelegungenOhneMitarbeiterbelegung()));
		assertEquals(List.of(annaAbwesend), List.copyOf(pruefErgebnis.getMitarbeiterbelegungenOhneMaschinenbelegung()));
		assertEquals(Map.of(werk.ben, Set.of(benDruckt)), pruefErgebnis.getFehlendeFaehigkeitenFuerBelegungenProMitarbeiter());
		// The order needs inserting too, but its staff only print.
		assertEquals(List.of(auftrag), List.copyOf(pruefErgebnis.getProduktionsAuftraegeMitFehlendenBelegungen()));
		assertEquals(List.of(MaterialMitMessung.create(Werk.A4, Quantities.getQuantity(5000, AbstractUnit.ONE))), pruefErgebnis.getFehlendesMaterial());

		// The simulation refuses a faulty result and carries the very same PruefErgebnis in its
		// exception.
		PruefungsException abgelehnt = assertThrows(PruefungsException.class, () -> SimuliereKommando.create(pruefErgebnis).execute());
		assertSame(pruefErgebnis, abgelehnt.getPruefErgebnis());
	}

	@Test
	void simuliereKommandoBerechnetZeitenUndAuslastungen() {
		ZenviNo auftrag = auftrag("Rechnungen", 6000);
		PruefErgebnis pruefErgebnis = PruefeKommando.create(material(6000, 6000), plane(auftrag)).execute();

		SimulationsErgebnis ergebnis = SimuliereKommando.create(pruefErgebnis).execute();

		// One hour of printing and two of inserting, on a day of 24 machine hours and 16 hours of
		// presence.
		assertEquals(3.0, stunden(ergebnis.getVerbrauchteZeitProZenviNo().get(auftrag)), 1e-9);
		// Machine load is measured against 24 hours: the printer's one hour gives 1/24, the
		// inserter's two hours give 2/24 = 1/12.
		assertEquals(Fraction.valueOf(1L).divide(Fraction.valueOf(24L)), ergebnis.getAuslastungProMaschine().get(werk.drucker).asFraction());
		assertEquals(Fraction.valueOf(1L).divide(Fraction.valueOf(12L)), ergebnis.getAuslastungProMaschine().get(werk.kuvertierer).asFraction());
		// Anna runs all three hours against 16 hours of presence, giving 3/16, which leaves Ben at
		// zero.
		assertEquals(Fraction.valueOf(3L).divide(Fraction.valueOf(16L)), ergebnis.getAuslastungProMitarbeiter().get(werk.anna).asFraction());
		assertEquals(Fraction.valueOf(0L), ergebnis.getAuslastungProMitarbeiter().get(werk.ben).asFraction());
		assertEquals(List.of(), List.copyOf(ergebnis.getNichtEingehalteneSlas()));
	}

	@Test
	void pruefeUndSimuliereKommandoZaehltUnzugeordneteAuftraegeAlsVerpassteSla() {
		// 60000 sheets would need ten printer hours at 6000 an hour, far past a two-hour SLA.
		ZenviNo eilig = auftrag("Eilig", 60000, ServiceLevelAgreement.create(Duration.ofHours(2)));

		SimulationsErgebnis ergebnis = PruefeUndSimuliereKommando.create(material(100000, 100000), plane(auftrag("Rechnungen", 6000), eilig)).execute();

		assertEquals(List.copyOf(eilig.getDokumentenklassen()), List.copyOf(ergebnis.getNichtEingehalteneSlas()));
		// The total of three hours is the invoice order's alone, so the urgent order was left
		// unassigned and its classes count as missed SLAs.
		assertEquals(3.0, stunden(ergebnis.getGesamteVerbrauchteZeit()), 1e-9);
	}
}
