/*
 * Tests the medium-term planning over Monday and Tuesday, using early shifts from 06:00 to 14:00
 * on the two-machine plant from Werk. Each test builds document classes with Werk.klasse and
 * passes them, with optional forecast classes, to plane, which executes
 * ErstelleMittelfristigePlanungKommando. The resulting MittelfristigePlanung is then read per
 * SZENARIO: its shifts, the per-order counts on the printer collected by gedruckt, and the
 * leftover orders with their Begruendung. A last test checks that PlanungsStrategieFactory looks
 * up strategies by name.
 */
package planung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static werk.Werk.MONTAG;
import static werk.Werk.klasse;

import auftraege.Dokumentenklasse;
import auftraege.ServiceLevelAgreement;
import auftraege.VoraussichtlicheDokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import maschine.faehigkeit.SimplesKuvertieren;

import material.auspraegungen.Papierformat;
import material.kuvert.KuvertFormat;

import obvolia.wochenplanung.ErstelleMittelfristigePlanungKommando;

import org.junit.jupiter.api.Test;

import planung.MittelfristigePlanung.SZENARIO;
import planung.wochenplanung.PlanungsStrategieFactory;
import planung.wochenplanung.StandardStrategie;

import util.Fraction;

import werk.Werk;

import zeit.eintraege.UhrzeitZeitraum;
import zeit.eintraege.Zeitraum;

class MittelfristigePlanungTest {

	private final Werk werk = new Werk();
	/**
	 * Runs from midnight Monday to midnight Wednesday, exactly two days, so the Sunday early shift
	 * in fruehschichten falls outside it; the first test expects only the Monday and Tuesday
	 * shifts.
	 */
	private final Zeitraum montagBisDienstag = Zeitraum.create(MONTAG.toLocalDate().atStartOfDay(), MONTAG.plusDays(2).toLocalDate().atStartOfDay());
	private final List<SchichtZeit> fruehschichten = List.of(
			SchichtZeit.create(DayOfWeek.MONDAY, UhrzeitZeitraum.create(LocalTime.of(6, 0), LocalTime.of(14, 0))),
			SchichtZeit.create(DayOfWeek.TUESDAY, UhrzeitZeitraum.create(LocalTime.of(6, 0), LocalTime.of(14, 0))),
			SchichtZeit.create(DayOfWeek.SUNDAY, UhrzeitZeitraum.create(LocalTime.of(6, 0), LocalTime.of(14, 0))));

	/**
	 * Every test uses the same window, shift list and a fresh mutable list of this instance's
	 * machines, so only the actual and forecast classes differ between tests.
	 */
	private MittelfristigePlanung plane(List<Dokumentenklasse> klassen, List<VoraussichtlicheDokumentenklasse> prognosen) {
		return ErstelleMittelfristigePlanungKommando.create(montagBisDienstag, fruehschichten, klassen, prognosen, werk.maschinen(), Fraction.valueOf(1L)).execute();
	}

	/**
	 * Sheet counts per printer order, the measure most assertions below compare.
	 */
	private List<Integer> gedruckteBlaetter(MittelfristigePlanung planung, SZENARIO szenario) {
		return gedruckt(planung, szenario, ZenviNo::getAnzahlBlaetter);
	}

	/**
	 * Yields one number per order the planning put on the printer, shift by shift in the
	 * scenario's shift order; a shift without a printer entry adds nothing thanks to getOrDefault,
	 * so the list has one entry per printer order, not per shift.
	 */
	private List<Integer> gedruckt(MittelfristigePlanung planung, SZENARIO szenario, Function<ZenviNo, Integer> anzahl) {
		return planung.getSchichten(szenario).stream()
				.flatMap(schicht -> schicht.getMaschinenProduktionsauftraegeMap().getOrDefault(werk.drucker, List.of()).stream())
				.map(anzahl)
				.collect(Collectors.toList());
	}

	@Test
	void plantDieSchichtenInAllenDreiSzenarien() {
		// The forecast reuses the variables of a 6000-sheet class but spans Monday 06:00 to
		// Wednesday midnight; the expectations below show it planned in the average and worst
		// cases but not in the best case.
		VoraussichtlicheDokumentenklasse newsletter = VoraussichtlicheDokumentenklasse.create(klasse("Newsletter", 6000).getVariablen(),
				Zeitraum.create(MONTAG, MONTAG.plusDays(2).toLocalDate().atStartOfDay()));

		MittelfristigePlanung planung = plane(List.of(klasse("Rechnungen", 6000)), List.of(newsletter));

		// MONTAG already carries 06:00, so withHour(14) marks each shift's end.
		assertEquals(List.of(Zeitraum.create(MONTAG, MONTAG.withHour(14)), Zeitraum.create(MONTAG.plusDays(1), MONTAG.plusDays(1).withHour(14))),
				planung.getSchichten(SZENARIO.BestCase).stream().map(Schicht::getZeitraum).collect(Collectors.toList()));
		assertEquals(List.of(6000), gedruckteBlaetter(planung, SZENARIO.BestCase));
		// Beside the actual 6000-sheet order, the average case expects two forecast orders of 3000
		// sheets and the worst case two of 6000.
		assertEquals(List.of(6000, 3000, 3000), gedruckteBlaetter(planung, SZENARIO.AverageCase));
		// Sending counts equal sheet counts because klasse sets SendungsAnzahl to the same number
		// as BlattAnzahl.
		assertEquals(List.of(6000, 3000, 3000), gedruckt(planung, SZENARIO.AverageCase, ZenviNo::getAnzahlSendungen));
		assertEquals(List.of(6000, 6000, 6000), gedruckteBlaetter(planung, SZENARIO.WorstCase));
		// Classes are identified by the string form of their Id variable; only the invoices are on
		// Monday's inserter.
		assertEquals(List.of("Rechnungen"), planung.getSchichten(SZENARIO.BestCase).get(0).getDokumentenklassen(werk.kuvertierer).stream()
				.map(klasse -> klasse.getId().toString()).collect(Collectors.toList()));
		// Every class fits, so no scenario is expected to leave an order over.
		for (SZENARIO szenario : SZENARIO.values()) {
			assertEquals(Map.of(), planung.getUebrigeAuftraege(szenario));
		}
	}

	@Test
	void begruendetJedenNichtEingeplantenAuftrag() {
		// Each class changes one default so it fails for one reason: a four-hour SLA, A3 paper the
		// printer type lacks, C4 envelopes with an insert-only process, and 100000 sheets, more
		// than the 2 shifts × 8 hours × 6000 sheets = 96000 the printer can take.
		MittelfristigePlanung planung = plane(List.of(
				klasse("Eilig", 1000, ServiceLevelAgreement.create(Duration.ofHours(4))),
				klasse("Plakate", 1000, Papierformat.create("A3")),
				klasse("Briefe", 1000, KuvertFormat.create("C4"), ProzessModell.create(SimplesKuvertieren.create())),
				klasse("Riesig", 100000),
				klasse("Rechnungen", 1000)), List.of());

		// Keys each reason by the Id of the leftover order's first class; Collectors.toMap throws
		// if two leftover orders share an id.
		Map<String, Begruendung> begruendungen = planung.getUebrigeAuftraege(SZENARIO.BestCase).entrySet().stream()
				.collect(Collectors.toMap(e -> e.getKey().getDokumentenklassen().iterator().next().getId().toString(), Map.Entry::getValue));
		assertEquals(Map.of("Eilig", Begruendung.SLAVerpennt, "Plakate", Begruendung.KeineDruckmaschine,
				"Briefe", Begruendung.KeineKuvertiermaschine, "Riesig", Begruendung.AlleSchichtenVoll), begruendungen);
		// Of the five classes only the 1000-sheet invoices reach the printer.
		assertEquals(List.of(1000), gedruckteBlaetter(planung, SZENARIO.BestCase));
	}

	@Test
	void einAuftragOhneKuvertierplatzBleibtNichtAufDemDruckerDerSchicht() {
		// The 24000 letters are insert-only; at 3000 envelopes an hour they need 24000 / 3000 = 8
		// hours, the whole Monday shift.
		MittelfristigePlanung planung = plane(List.of(
				klasse("Briefe", 24000, ProzessModell.create(SimplesKuvertieren.create()), ServiceLevelAgreement.create(Duration.ofHours(30))),
				klasse("Rechnungen", 6000)), List.of());

		// The inserter is full on Monday, so the invoices are printed and inserted on Tuesday only.
		assertEquals(List.of(6000), gedruckteBlaetter(planung, SZENARIO.BestCase));
		// Monday's printer is expected to hold no class, so the invoices are not printed in a
		// shift whose inserter has no room for them.
		assertEquals(List.of(), planung.getSchichten(SZENARIO.BestCase).get(0).getDokumentenklassen(werk.drucker));
	}

	@Test
	void waehltDieStrategieNachIhremNamen() {
		// parse is expected to return the shared StandardStrategie instance for its name and to
		// throw UnsupportedOperationException for an unknown name.
		assertSame(StandardStrategie.getInstance(), PlanungsStrategieFactory.INSTANCE.parse("StandardStrategie"));
		assertThrows(UnsupportedOperationException.class, () -> PlanungsStrategieFactory.INSTANCE.parse("Zufall"));
	}
}
