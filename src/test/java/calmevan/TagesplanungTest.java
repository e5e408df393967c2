/*
 * Checks the planning commands on a new Werk for each test: planning with simulation, carrying a
 * simulation into the calendars, building parameter variations, and choosing and planning with the
 * best one. Each test builds its input with Werk's static helpers and runs one command with
 * execute. It then checks the returned Pair, the calendars of machines and employees, or both.
 */
package calmevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static werk.Werk.MONTAG;
import static werk.Werk.klasse;
import static werk.Werk.material;
import static werk.Werk.parameter;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.BlattAnzahlSpanne;
import auftraege.auftragsBildungsParameter.Kunden;
import auftraege.auftragsBildungsParameter.MaxKundenauftraege;
import auftraege.auftragsBildungsParameter.Rollenkapazitaet;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;
import auftraege.versand.Kunde;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import material.auspraegungen.Papierformat;

import obvolia.calmevan.ErzeugeParameterVariationenAusKommando;
import obvolia.calmevan.FindeOptimaleParameterAusKommando;
import obvolia.calmevan.PlaneUndSimuliereKommando;
import obvolia.calmevan.PlaneUndSimuliereMitOptimalenParameterAusKommando;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.MitarbeiterSortierParameter.SortAnzahlQualifikationen;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.SortSLA;
import elvilix.SortierParameter.ZuordnungsParameter;

import org.junit.jupiter.api.Test;

import simulation.SimulationsErgebnis;

import tec.uom.se.unit.Units;

import util.Pair;

import werk.Werk;

class TagesplanungTest {

	private final Werk werk = new Werk();

	/**
	 * The paper suffices only when the large class is left out; no machine prints A3.
	 */
	private final List<Dokumentenklasse> klassen = List.of(klasse("Rechnungen", 9000), klasse("Mahnungen", 2000),
			klasse("Plakate", 1000, Papierformat.create("A3")));
	/**
	 * The only parameter that the two optimising tests let vary.
	 */
	private final BlattAnzahlSpanne ohneGrosse = BlattAnzahlSpanne.create(0, 5000);

	/**
	 * Sorted, so the assertions do not depend on the order in which a command returns its classes.
	 */
	private static List<String> ids(Collection<Dokumentenklasse> klassen) {
		return klassen.stream().map(klasse -> klasse.getId().toString()).sorted().collect(Collectors.toList());
	}

	/**
	 * Plans a 6000-sheet class and a 1000-sheet class for the customer Versicherung, with a Kunden
	 * parameter naming only Stadtwerke, and returns the command's result as is.
	 */
	private Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> planeUndSimuliere() {
		return PlaneUndSimuliereKommando.create(MONTAG,
				List.of(klasse("Rechnungen", 6000), klasse("Policen", 1000, Kunde.create("Versicherung"))),
				Set.of(Kunden.create(List.of(Kunde.create("Stadtwerke")))), werk.maschinen(), werk.mitarbeiter(),
				parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE), material(6000, 6000)).execute();
	}

	@Test
	void planeUndSimuliereLaesstDieKalenderUnveraendert() {
		Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> ergebnis = planeUndSimuliere();

		// Policen, the class whose customer is not the one in the Kunden parameter, is the only id
		// in the first part.
		assertEquals(List.of("Policen"), ids(ergebnis.getFirst()));
		assertEquals(3.0, ergebnis.getSecond().getGesamteVerbrauchteZeit().to(Units.HOUR).getValue().doubleValue(), 1e-9);
		// Planning and simulating on their own leave the printer's and Anna's calendars empty.
		assertEquals(Set.of(), werk.drucker.getBelegungen());
		assertEquals(Set.of(), werk.anna.getBelegungen());
	}

	@Test
	void ueberfuehreSimulationInKalenderBuchtDieBelegungen() {
		Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> ergebnis = planeUndSimuliere();

		// The same simulation, carried over by a service for MONTAG, is what fills the calendars
		// checked below.
		new TagesplanungsServiceImpl(MONTAG).ueberfuehreSimulationInKalender(ergebnis.getSecond());

		// Takes one order from the simulation so that its own bookings can be compared with the
		// calendars.
		ZenviNo auftrag = ergebnis.getSecond().getVerbrauchteZeitProZenviNo().keySet().iterator().next();
		// The printer's calendar holds exactly the booking that the order keeps for the printer,
		// and nothing else.
		assertEquals(werk.drucker.getBelegungen(), Set.of(auftrag.getMaschinenBelegungen().get(werk.drucker)));
		// The inserter gets one booking and Anna two, matching the order's two employee bookings.
		assertEquals(1, werk.kuvertierer.getBelegungen().size());
		assertEquals(2, werk.anna.getBelegungen().size());
		assertEquals(2, auftrag.getMenschBelegungen().size());
	}

	@Test
	void erzeugtJedeVariationMitDerStartzeitDesKommandos() {
		// Differs from the MONTAG inside zuordnung, so the checks can tell which start time the
		// variations take.
		LocalDateTime dienstag = MONTAG.plusDays(1);
		Set<ProduktionsauftragsParameter> parameter = Set.of(Rollenkapazitaet.create(5000), new MaxKundenauftraege(1));
		MaschinenElvilixServiceParameter zuordnung = new MaschinenElvilixServiceParameter(new ArrayList<>(List.of(SortSLA.getInstanceAufsteigend())),
				new ArrayList<>(), new ArrayList<>(List.of(SortAnzahlQualifikationen.getInstanceAufsteigend())),
				ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE, MONTAG);

		Collection<Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> variationen =
				ErzeugeParameterVariationenAusKommando.create(dienstag, parameter, zuordnung).execute();

		// 4 parameter subsets, 2 x 1 x 2 sort lists and both assignment rules.
		assertEquals(32, variationen.size());
		// A Set of the same size shows that the 32 variations are pairwise different.
		assertEquals(32, Set.copyOf(variationen).size());
		// Every variation takes Tuesday from the command, not the MONTAG of zuordnung.
		assertTrue(variationen.stream().allMatch(variation -> variation.getSecond().getStartZeit().equals(dienstag)));
		// The full parameter set is one of the 4 subsets, so it appears in 32 / 4 = 8 variations.
		assertEquals(8, variationen.stream().filter(variation -> variation.getFirst().equals(parameter)).count());
	}

	@Test
	void findetDieBesteVariationAuchWennAndereDiePruefungNichtBestehen() {
		// Runs on klassen with material(3000, 3000), with ohneGrosse as the only parameter to
		// vary.
		Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter> optimal = FindeOptimaleParameterAusKommando.create(MONTAG, klassen,
				werk.maschinen(), werk.mitarbeiter(), material(3000, 3000), Set.of(ohneGrosse),
				parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();

		// The best variation keeps ohneGrosse and the MONTAG start passed to the command.
		assertEquals(Set.of(ohneGrosse), optimal.getFirst());
		assertEquals(MONTAG, optimal.getSecond().getStartZeit());
	}

	@Test
	void planeMitOptimalenParameternLiefertDenPlanDerBestenVariation() {
		Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> ergebnis = PlaneUndSimuliereMitOptimalenParameterAusKommando.create(MONTAG, klassen,
				Set.of(ohneGrosse), werk.maschinen(), werk.mitarbeiter(), parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE),
				material(3000, 3000)).execute();

		// Rechnungen, the 9000-sheet class, is the only id in the first part, and Plakate, the A3
		// class, is the only missed SLA.
		assertEquals(List.of("Rechnungen"), ids(ergebnis.getFirst()));
		assertEquals(List.of("Plakate"), ids(ergebnis.getSecond().getNichtEingehalteneSlas()));
		assertEquals(1.0, ergebnis.getSecond().getGesamteVerbrauchteZeit().to(Units.HOUR).getValue().doubleValue(), 1e-9);
	}
}
