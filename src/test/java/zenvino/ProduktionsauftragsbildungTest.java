/*
 * Tests that the production-order command groups document classes into orders and hands back the
 * classes that parameters keep out. Each test builds classes with klasse and runs the command
 * through bilde. It then checks the sheet count of each formed order, in the returned order, and
 * the ids of the classes left over.
 */
package zenvino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static werk.Werk.klasse;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.BlattAnzahlSpanne;
import auftraege.auftragsBildungsParameter.Kunden;
import auftraege.auftragsBildungsParameter.MaxBeilagenarten;
import auftraege.auftragsBildungsParameter.MaxKundenauftraege;
import auftraege.auftragsBildungsParameter.Rollenkapazitaet;
import auftraege.auftragsBildungsParameter.SimplexDuplexMischbar;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;
import auftraege.versand.Kunde;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import maschine.faehigkeit.DruckTyp;

import obvolia.zenvino.ErstelleProduktionsauftraegeKommando;

import org.junit.jupiter.api.Test;

import util.Pair;

class ProduktionsauftragsbildungTest {

	/**
	 * Creates the command from the parameter set and the classes as a list and executes it at
	 * once; the pair's first element holds the classes not placed, the second the formed orders.
	 */
	private static Pair<Collection<Dokumentenklasse>, List<ZenviNo>> bilde(Set<ProduktionsauftragsParameter> parameter, Dokumentenklasse... klassen) {
		return ErstelleProduktionsauftraegeKommando.create(parameter, List.of(klassen)).execute();
	}

	private static List<Integer> blaetter(List<ZenviNo> auftraege) {
		return auftraege.stream().map(ZenviNo::getAnzahlBlaetter).collect(Collectors.toList());
	}

	/**
	 * Ids are sorted so the assertions do not depend on the iteration order of the returned
	 * collection.
	 */
	private static List<String> ids(Collection<Dokumentenklasse> klassen) {
		return klassen.stream().map(klasse -> klasse.getId().toString()).sorted().collect(Collectors.toList());
	}

	@Test
	void bildetAuftraegeAusPassendenKlassenUndGibtAusgeschlosseneZurueck() {
		// Only the customer Stadtwerke is allowed, so Policen with customer Versicherung is left
		// over, while the other two classes share one order of 3000 + 2000 = 5000 sheets.
		Pair<Collection<Dokumentenklasse>, List<ZenviNo>> ergebnis = bilde(Set.of(Kunden.create(List.of(Kunde.create("Stadtwerke")))),
				klasse("Rechnungen", 3000), klasse("Mahnungen", 2000), klasse("Policen", 1000, Kunde.create("Versicherung")));

		assertEquals(List.of(5000), blaetter(ergebnis.getSecond()));
		assertEquals(List.of("Mahnungen", "Rechnungen"), ids(ergebnis.getSecond().get(0).getDokumentenklassen()));
		assertEquals(List.of("Policen"), ids(ergebnis.getFirst()));
	}

	@Test
	void rollenkapazitaetTeiltEineKlasseAufMehrereAuftraege() {
		// A roll capacity of 1000 splits 2500 sheets into orders of 1000, 1000 and 500, and no
		// class is left over.
		Pair<Collection<Dokumentenklasse>, List<ZenviNo>> ergebnis = bilde(Set.of(Rollenkapazitaet.create(1000)), klasse("Rechnungen", 2500));

		assertEquals(List.of(1000, 1000, 500), blaetter(ergebnis.getSecond()));
		assertEquals(List.of(), List.copyOf(ergebnis.getFirst()));
	}

	@Test
	void geteilteKlassenBehaltenIhreBlaetterUndSendungen() {
		// None of these sheet counts is a multiple of the capacity 300, and each class gets half
		// as many mailings, rounded down (347 gives 173). The preemptive 5 second timeout makes a
		// split that never finishes fail instead of hanging the run.
		for (int blatt : List.of(347, 359, 562)) {
			List<ZenviNo> auftraege = assertTimeoutPreemptively(Duration.ofSeconds(5),
					() -> bilde(Set.of(Rollenkapazitaet.create(300)), klasse("Rechnungen", blatt, SendungsAnzahl.create(blatt / 2))).getSecond());

			List<Integer> blaetter = blaetter(auftraege);
			assertEquals(blatt, blaetter.stream().mapToInt(Integer::intValue).sum());
			assertTrue(blaetter.stream().allMatch(anzahl -> anzahl <= 300), blaetter::toString);
			int sendungen = auftraege.stream().mapToInt(ZenviNo::getAnzahlSendungen).sum();
			// The summed mailings may differ from the original count by at most one per order,
			// which allows rounding in each part; 347 sheets need at least two orders, so the
			// tolerance is at least 2.
			assertTrue(Math.abs(sendungen - blatt / 2) <= auftraege.size(), () -> blatt + " Blatt: " + sendungen + " Sendungen");
		}
	}

	@Test
	void unvertraeglicheKlassenKommenInGetrennteAuftraege() {
		Dokumentenklasse duplex = klasse("Rechnungen", 3000);
		Dokumentenklasse simplex = klasse("Mahnungen", 2000, DruckTyp.simplex);

		// Without parameters the class without an explicit print type and the simplex class stay
		// apart; allowing simplex/duplex mixing merges them into one order of 5000.
		assertEquals(List.of(3000, 2000), blaetter(bilde(Set.of(), duplex, simplex).getSecond()));
		assertEquals(List.of(5000), blaetter(bilde(Set.of(SimplexDuplexMischbar.create(1)), duplex, simplex).getSecond()));
		// A limit of one customer order per production order keeps two otherwise compatible
		// classes in separate orders.
		assertEquals(List.of(3000, 2000), blaetter(bilde(Set.of(new MaxKundenauftraege(1)), duplex, klasse("Policen", 2000)).getSecond()));
	}

	@Test
	void begrenzendeUndAusschliessendeParameterLassenKlassenZurueck() {
		Dokumentenklasse zweiBeilagen = klasse("Policen", 1000, BeilagenArten.create(List.of(Beilagenart.create("Flyer"), Beilagenart.create("Karte"))));

		// The limit of one insert type excludes Policen, and the sheet range up to 5000 excludes
		// Rechnungen with 9000, so only Mahnungen forms an order.
		Pair<Collection<Dokumentenklasse>, List<ZenviNo>> ergebnis = bilde(Set.of(MaxBeilagenarten.create(1), BlattAnzahlSpanne.create(0, 5000)),
				klasse("Rechnungen", 9000), klasse("Mahnungen", 2000), zweiBeilagen);

		assertEquals(List.of(2000), blaetter(ergebnis.getSecond()));
		assertEquals(List.of("Policen", "Rechnungen"), ids(ergebnis.getFirst()));
		// Left-over classes keep their full sheet counts; the comparator b - a sorts them in
		// descending order.
		assertEquals(List.of(9000, 1000), ergebnis.getFirst().stream()
				.map(klasse -> klasse.getVariablen().get(BlattAnzahl.class).get().intValue()).sorted((a, b) -> b - a).collect(Collectors.toList()));
	}
}
