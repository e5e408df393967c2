/*
 * Checks how orders are assigned to machines and employees on a new Werk. FindeBelegungKommando
 * writes bookings into the calendars and into the orders, while
 * FindeBelegungAberErzeugeKeineKalendereintraegeKommando only returns them in its result.
 * Assertions read booked periods through the two helpers and compare them with clock times on
 * MONTAG. They check which orders stay unassigned, how sorting and the assignment rule choose
 * machine and employee, and that repeated runs give the same plan.
 */
package elvilix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static werk.Werk.MONTAG;
import static werk.Werk.auftrag;
import static werk.Werk.parameter;

import auftraege.Dokumentenklasse;
import auftraege.ServiceLevelAgreement;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import maschine.BegrenzteBeilagenArten;
import maschine.Maschine;
import maschine.Maschinentyp;
import maschine.faehigkeit.Kuvertieren;
import maschine.faehigkeit.SimplesDrucken;
import maschine.faehigkeit.SimplesKuvertieren;

import material.auspraegungen.Papierformat;

import mensch.Mitarbeiter;

import obvolia.elvilix.FindeBelegungAberErzeugeKeineKalendereintraegeKommando;
import obvolia.elvilix.FindeBelegungKommando;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.MitarbeiterSortierParameter.SortAnzahlQualifikationen;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.SortGroesse;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.SortSLA;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.ZenviNoSortierParameter;
import elvilix.SortierParameter.ZuordnungsParameter;

import org.junit.jupiter.api.Test;

import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.ClassObjectMap;

import werk.Werk;

import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.Zeitraum;

class ZuordnungTest {

	private final Werk werk = new Werk();

	/**
	 * Cuts a machine booking down to its period, which Zeitraum compares by start and end only.
	 */
	private static Zeitraum zeitraum(MaschinenBelegungEintrag eintrag) {
		return eintrag.getZeitraum();
	}

	/**
	 * Builds a period on MONTAG's date from start and end hour and minute; both ends share that
	 * date, so the period cannot cross midnight.
	 */
	private static Zeitraum von(int stunde, int minute, int bisStunde, int bisMinute) {
		return Zeitraum.create(MONTAG.withHour(stunde).withMinute(minute), MONTAG.withHour(bisStunde).withMinute(bisMinute));
	}

	@Test
	void findeBelegungBuchtNachSortierungInDieKalender() {
		// spaet has 6000 sheets and a 3-day SLA, frueh 3000 sheets and a 1-day SLA.
		ZenviNo spaet = auftrag("Rechnungen", 6000, ServiceLevelAgreement.create(Duration.ofDays(3)));
		ZenviNo frueh = auftrag("Mahnungen", 3000, ServiceLevelAgreement.create(Duration.ofDays(1)));
		// Sorts orders by SLA and employees by number of qualifications, both ascending, from
		// MONTAG.
		MaschinenElvilixServiceParameter parameter = new MaschinenElvilixServiceParameter(new ArrayList<>(List.of(SortSLA.getInstanceAufsteigend())),
				new ArrayList<>(), new ArrayList<>(List.of(SortAnzahlQualifikationen.getInstanceAufsteigend())), ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE, MONTAG);

		// frueh is passed second, so only the sorting can put it first.
		ErmittelteBelegungen belegungen = FindeBelegungKommando.create(werk.maschinen(), werk.mitarbeiter(), new ArrayList<>(List.of(spaet, frueh)), parameter).execute();

		// The earlier deadline is printed first; inserting starts when printing ends.
		assertEquals(von(6, 0, 6, 30), zeitraum(frueh.getMaschinenBelegungen().get(werk.drucker)));
		// frueh's 3000 sheets take half an hour on the printer and then an hour on the inserter.
		assertEquals(von(6, 30, 7, 30), zeitraum(frueh.getMaschinenBelegungen().get(werk.kuvertierer)));
		// spaet prints as soon as the printer is free at 6:30, for an hour with its 6000 sheets.
		assertEquals(von(6, 30, 7, 30), zeitraum(spaet.getMaschinenBelegungen().get(werk.drucker)));
		// spaet waits for the inserter until frueh leaves it at 7:30, then takes two hours.
		assertEquals(von(7, 30, 9, 30), zeitraum(spaet.getMaschinenBelegungen().get(werk.kuvertierer)));
		// Both orders are assigned.
		assertEquals(List.of(), List.copyOf(belegungen.getNichtZugeordneteProduktionsauftraege()));
		// One printer booking per order.
		assertEquals(2, werk.drucker.getBelegungen().size());
		// Ben, with fewer qualifications, comes first for the inserter; Anna prints.
		assertEquals(2, werk.ben.getBelegungen().size());
		// The returned per-employee plan also lists Anna's two bookings.
		assertEquals(2, belegungen.getMitarbeiterbelegungen().get(werk.anna).getBelegung().size());
		// == checks that each of Anna's calendar bookings names the Werk's own printer object.
		assertTrue(werk.anna.getBelegungen().stream().allMatch(eintrag -> eintrag.getMaschineDieBedientWird() == werk.drucker));
	}

	@Test
	void ohneKalendereintraegeBleibenKalenderUndAuftraegeLeer() {
		ZenviNo auftrag = auftrag("Rechnungen", 6000);

		ErmittelteBelegungen belegungen = FindeBelegungAberErzeugeKeineKalendereintraegeKommando.create(werk.maschinen(), werk.mitarbeiter(),
				new ArrayList<>(List.of(auftrag)), parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();

		// One 6000-sheet order gives a single printer booking from 6:00 to 7:00, the same hour
		// spaet took.
		assertEquals(Set.of(von(6, 0, 7, 0)), Set.of(zeitraum(belegungen.getMaschinenbelegungen().get(werk.drucker).getBelegung().iterator().next())));
		assertEquals(2, belegungen.getMitarbeiterbelegungen().get(werk.anna).getBelegung().size());
		// The bookings exist only in the result: neither the calendars nor the order get any.
		assertEquals(Set.of(), werk.drucker.getBelegungen());
		assertEquals(Set.of(), werk.anna.getBelegungen());
		assertTrue(auftrag.getMaschinenBelegungen().isEmpty());
	}

	@Test
	void einAuftragOhnePassendeMaschineOderMitarbeiterBleibtUnzugeordnet() {
		// An order on A3 paper.
		ZenviNo a3 = auftrag("Plakate", 1000, Papierformat.create("A3"));
		// 60000 sheets under a two-hour SLA.
		ZenviNo zuKurz = auftrag("Eilig", 60000, ServiceLevelAgreement.create(Duration.ofHours(2)));
		ZenviNo passt = auftrag("Rechnungen", 1000);

		// Only Ben is offered as staff.
		ErmittelteBelegungen belegungen = FindeBelegungKommando.create(werk.maschinen(), List.of(werk.ben),
				new ArrayList<>(List.of(a3, zuKurz, passt)), parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();

		// Ben cannot print, so no order gets its printing done and none is booked at all.
		assertEquals(Set.of(a3, zuKurz, passt), Set.copyOf(belegungen.getNichtZugeordneteProduktionsauftraege()));
		// Not even the inserter gets a booking.
		assertEquals(Set.of(), werk.kuvertierer.getBelegungen());
		assertTrue(passt.getMaschinenBelegungen().isEmpty());

		// The same three orders with all of Werk's staff.
		belegungen = FindeBelegungKommando.create(werk.maschinen(), werk.mitarbeiter(),
				new ArrayList<>(List.of(a3, zuKurz, passt)), parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();

		// Now only passt is assigned.
		assertEquals(Set.of(a3, zuKurz), Set.copyOf(belegungen.getNichtZugeordneteProduktionsauftraege()));
		// passt is booked on two machines.
		assertEquals(2, passt.getMaschinenBelegungen().size());
	}

	@Test
	void geringsteUmruestungenWaehltDieBereitsBestueckteMaschine() {
		Maschinentyp einfach = Maschinentyp.create("Kuvertierer mit einem Fach", Kuvertieren.create(List.of(Werk.C5), 1));
		Maschine mitFlyer = Maschine.create("K1", einfach, 3000);
		Maschine mitKarte = Maschine.create("K2", einfach, 3000);
		Beilagenart karte = Beilagenart.create("Karte");
		// K1 stays busy for 30 minutes from MONTAG with a flyer loaded, and K2 for only 10 minutes
		// with a card.
		mitFlyer.addBelegungsEintrag(MaschinenBelegungEintrag.create(MONTAG, Quantities.getQuantity(30, Units.MINUTE), auftrag("Alt", 1),
				new BegrenzteBeilagenArten(Set.of(Werk.FLYER), 1)));
		mitKarte.addBelegungsEintrag(MaschinenBelegungEintrag.create(MONTAG, Quantities.getQuantity(10, Units.MINUTE), auftrag("Alt", 1),
				new BegrenzteBeilagenArten(Set.of(karte), 1)));
		// Cem and Dana are both qualified for this single type and wrapped by Werk.anwesend.
		List<Mitarbeiter> personal = List.of(Werk.anwesend(Mitarbeiter.create("Cem", List.of(einfach))), Werk.anwesend(Mitarbeiter.create("Dana", List.of(einfach))));
		ProzessModell nurKuvertieren = ProzessModell.create(SimplesKuvertieren.create());

		// Expected on K2, the machine that is free first.
		ZenviNo fruehest = auftrag("Rechnungen", 3000, nurKuvertieren);
		FindeBelegungKommando.create(List.of(mitFlyer, mitKarte), personal, new ArrayList<>(List.of(fruehest)),
				parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();
		// Planned after fruehest, so by this run K2 is busy until 7:15 and holds the flyer.
		ZenviNo umruestarm = auftrag("Mahnungen", 3000, nurKuvertieren);
		FindeBelegungKommando.create(List.of(mitFlyer, mitKarte), personal, new ArrayList<>(List.of(umruestarm)),
				parameter(ZuordnungsParameter.GERINGSTE_UMRUESTUNGEN)).execute();

		// K2 is free first but must swap its card for the flyer: one changeover of 5 minutes.
		assertEquals(Set.of(mitKarte), fruehest.getMaschinenBelegungen().keySet());
		// 6:10 start, 5 minutes of changeover and an hour for 3000 sheets end at 7:15.
		assertEquals(von(6, 10, 7, 15), zeitraum(fruehest.getMaschinenBelegungen().get(mitKarte)));
		// The booking records the flyer that K2 was changed over to.
		assertEquals(Set.of(Werk.FLYER), fruehest.getMaschinenBelegungen().get(mitKarte).getBeilagenKonfiguration().getBeilagenArten().getBeilagenarten());
		assertEquals(Set.of(mitFlyer), umruestarm.getMaschinenBelegungen().keySet());
		// K1 already holds the flyer, so no changeover is needed: it starts when free at 6:30 and
		// takes the hour to 7:30.
		assertEquals(von(6, 30, 7, 30), zeitraum(umruestarm.getMaschinenBelegungen().get(mitFlyer)));
	}

	@Test
	void sortierkriterienBehaltenIhreReihenfolgeUeberMehrereLaeufe() {
		// All three orders only print.
		ProzessModell nurDrucken = ProzessModell.create(SimplesDrucken.create());
		// 8000 and 2000 sheets under 5 hours, and 4000 sheets under 2 hours.
		ZenviNo kataloge = auftrag("Kataloge", 8000, nurDrucken, ServiceLevelAgreement.create(Duration.ofHours(5)));
		ZenviNo briefe = auftrag("Briefe", 2000, nurDrucken, ServiceLevelAgreement.create(Duration.ofHours(5)));
		ZenviNo eilsache = auftrag("Eilsache", 4000, nurDrucken, ServiceLevelAgreement.create(Duration.ofHours(2)));
		// Size first, then SLA; a mutable list, so a change by the command would show.
		List<ZenviNoSortierParameter> sortierung = new ArrayList<>(List.of(SortGroesse.getInstanceAufsteigend(), SortSLA.getInstanceAufsteigend()));
		MaschinenElvilixServiceParameter parameter = new MaschinenElvilixServiceParameter(sortierung, new ArrayList<>(), new ArrayList<>(),
				ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE, MONTAG);

		List<ErmittelteBelegungen> plaene = new ArrayList<>();
		// Two runs, each on a new list of the same orders.
		for (int lauf = 0; lauf < 2; lauf++) {
			List<ZenviNo> auftraege = new ArrayList<>(List.of(kataloge, briefe, eilsache));
			plaene.add(FindeBelegungAberErzeugeKeineKalendereintraegeKommando.create(werk.maschinen(), werk.mitarbeiter(), auftraege, parameter).execute());

			// The passed list is sorted in place by size ascending, 2000, 4000, 8000, so the
			// 2-hour SLA does not come first.
			assertEquals(List.of(briefe, eilsache, kataloge), auftraege);
			// The sort list itself keeps its order after each run.
			assertEquals(List.of(SortGroesse.getInstanceAufsteigend(), SortSLA.getInstanceAufsteigend()), sortierung);
		}
		// Equal results show that the first run leaves nothing behind that changes the second.
		assertEquals(plaene.get(0), plaene.get(1));
	}

	@Test
	void maschineUndMitarbeiterSindZumGebuchtenStartBeideFrei() {
		// The printer is busy from 9:00 to 10:00.
		werk.drucker.addBelegungsEintrag(MaschinenBelegungEintrag.create(MONTAG.withHour(9), Quantities.getQuantity(60, Units.MINUTE), auftrag("Alt", 1),
				BegrenzteBeilagenArten.EMPTY));
		Mitarbeiter cem = Mitarbeiter.create("Cem", List.of(Werk.DRUCKER));
		// Cem can run the printer and is present only from 9:00 to 22:00.
		cem.addKalenderEintrag(KalenderEintrag.create(MONTAG.withHour(9), MONTAG.withHour(22), KalenderEintragTyp.ANWESEND));
		ZenviNo auftrag = auftrag("Rechnungen", 3000, ProzessModell.create(SimplesDrucken.create()));

		FindeBelegungKommando.create(List.of(werk.drucker), List.of(cem), new ArrayList<>(List.of(auftrag)),
				parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();

		// Cem is absent before 9:00 and the printer is busy from 9:00, so the first start free for
		// both is 10:00, and 3000 sheets take half an hour.
		assertEquals(von(10, 0, 10, 30), zeitraum(auftrag.getMaschinenBelegungen().get(werk.drucker)));
	}

	@Test
	void eineMaschineOhneEigenschaftenBekommtIhreErsteBelegung() {
		Maschinentyp einfach = Maschinentyp.create("Einfacher Drucker", SimplesDrucken.create());
		Maschine drucker = Maschine.create("D", einfach, 6000);
		// Each put goes in under the variable's class, so the three calls fill three slots.
		ClassObjectMap<DokumentenklassenVariable> variablen = new ClassObjectMap<>();
		List.of(Id.create("Rechnungen"), BlattAnzahl.create(3000), ProzessModell.create(SimplesDrucken.create())).forEach(variablen::put);
		// An order with a single class that has only an id, a sheet count and a process model.
		ZenviNo auftrag = new ZenviNo(List.of(new Dokumentenklasse(variablen, MONTAG)));

		FindeBelegungKommando.create(List.of(drucker), List.of(Werk.anwesend(Mitarbeiter.create("Cem", List.of(einfach)))),
				new ArrayList<>(List.of(auftrag)), parameter(ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE)).execute();

		// Even this bare order is booked from 6:00, half an hour for its 3000 sheets.
		assertEquals(von(6, 0, 6, 30), zeitraum(auftrag.getMaschinenBelegungen().get(drucker)));
	}
}
