/*
 * Builds a small plant in memory, one printer, one inserter, two employees and three document
 * classes, then runs four commands in turn and prints a summary after each. The orders from the
 * first command feed the assignment, whose bookings feed the check and simulation; the shift
 * planning starts again from the document classes plus a forecast. The same machines and employees
 * go to each command, so their attendance must be entered before the assignment.
 */
package beispiel;

import auftraege.Dokumentenklasse;
import auftraege.ServiceLevelAgreement;
import auftraege.VoraussichtlicheDokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.Rollenkapazitaet;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;
import auftraege.versand.Kunde;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import maschine.Maschine;
import maschine.Maschinentyp;
import maschine.faehigkeit.DruckTyp;
import maschine.faehigkeit.Drucken;
import maschine.faehigkeit.FarbDruckTyp;
import maschine.faehigkeit.Kuvertieren;
import maschine.faehigkeit.SimplesDrucken;
import maschine.faehigkeit.SimplesKuvertieren;

import material.MaterialMitMessung;
import material.auspraegungen.Papierformat;
import material.kuvert.KuvertFormat;

import mensch.Mitarbeiter;

import obvolia.elvilix.FindeBelegungKommando;
import obvolia.simulation.PruefeUndSimuliereKommando;
import obvolia.wochenplanung.ErstelleMittelfristigePlanungKommando;
import obvolia.zenvino.ErstelleProduktionsauftraegeKommando;

import elvilix.ErmittelteBelegungen;
import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.MaschinenSortierParameter.SortGeschwindigkeit;
import elvilix.SortierParameter.MitarbeiterSortierParameter.SortAnzahlQualifikationen;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.SortSLA;
import elvilix.SortierParameter.ZuordnungsParameter;

import planung.MittelfristigePlanung;
import planung.SchichtZeit;

import simulation.SimulationsErgebnis;

import tec.uom.se.AbstractUnit;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.ClassObjectMap;
import util.Fraction;
import util.Pair;

import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.UhrzeitZeitraum;
import zeit.eintraege.Zeitraum;

/**
 * Runs the library once on a small plant built here: it forms production orders, assigns them,
 * checks and simulates the plan, and plans the week's shifts.
 */
public final class Beispiel {

	/**
	 * A Monday at 06:00, used as the start of every attendance entry, the earliest start of the
	 * assignment, the time of every document class and the base of the planning period.
	 */
	private static final LocalDateTime MONTAG = LocalDate.of(2027, 1, 4).atTime(6, 0);
	/**
	 * A4 and C5 appear in the machine capabilities, in every document class and in the stock
	 * material alike.
	 */
	private static final Papierformat A4 = Papierformat.create("A4");
	private static final KuvertFormat C5 = KuvertFormat.create("C5");

	private Beispiel() {
	}

	public static void main(String[] args) {
		// Supports every print and colour type in the enums but only A4 paper.
		Maschinentyp drucker = Maschinentyp.create("Drucker", Drucken.create(List.of(DruckTyp.values()), List.of(FarbDruckTyp.values()), List.of(A4)));
		// Only C5 envelopes and three insert compartments; each class here needs one insert kind.
		Maschinentyp kuvertierer = Maschinentyp.create("Kuvertierer", Kuvertieren.create(List.of(C5), 3));
		// Speeds per hour are 6000 sheets printed and 3000 mail pieces inserted, so a class of
		// 4000 sheets and 2000 pieces takes about 0.67 h on each machine.
		List<Maschine> maschinen = List.of(Maschine.create("Drucker 1", drucker, 6000), Maschine.create("Kuvertierer 1", kuvertierer, 3000));
		// Only the first employee may operate the printer; both may operate the inserter.
		List<Mitarbeiter> mitarbeiter = List.of(Mitarbeiter.create("Anna", List.of(drucker, kuvertierer)), Mitarbeiter.create("Ben", List.of(kuvertierer)));
		for (int tag = 0; tag < 5; tag++) {
			for (Mitarbeiter person : mitarbeiter) {
				// One presence entry per weekday, from 06:00 to 22:00; Mitarbeiter.istVerfuegbar
				// needs a single entry covering a whole period, so without these entries neither
				// employee is ever available.
				person.addKalenderEintrag(KalenderEintrag.create(MONTAG.plusDays(tag), MONTAG.plusDays(tag).plusHours(16), KalenderEintragTyp.ANWESEND));
			}
		}
		// 9000 + 3000 + 4000 = 16000 sheets for two customers.
		List<Dokumentenklasse> dokumentenklassen = List.of(
				dokumentenklasse("Rechnungen", "Stadtwerke", 9000, DruckTyp.duplex, "Flyer"),
				dokumentenklasse("Mahnungen", "Stadtwerke", 3000, DruckTyp.simplex, "Flyer"),
				dokumentenklasse("Policen", "Versicherung", 4000, DruckTyp.duplex, "Broschuere"));

		// Production orders, at most 5000 sheets each
		Set<ProduktionsauftragsParameter> parameter = Set.of(Rollenkapazitaet.create(5000));
		Pair<Collection<Dokumentenklasse>, List<ZenviNo>> auftraege = ErstelleProduktionsauftraegeKommando.create(parameter, dokumentenklassen).execute();
		System.out.println("Produktionsaufträge: " + auftraege.getSecond());

		// Assign them to machines and staff
		MaschinenElvilixServiceParameter zuordnung = new MaschinenElvilixServiceParameter(new ArrayList<>(List.of(SortSLA.getInstanceAufsteigend())),
				new ArrayList<>(List.of(SortGeschwindigkeit.getInstanceAbsteigend())), new ArrayList<>(List.of(SortAnzahlQualifikationen.getInstanceAufsteigend())),
				ZuordnungsParameter.FRUEHEST_VERFUEGBARE_MASCHINE, MONTAG);
		// The command gets its own ArrayList of the orders, and assignment starts at MONTAG.
		ErmittelteBelegungen belegungen = FindeBelegungKommando.create(maschinen, mitarbeiter, new ArrayList<>(auftraege.getSecond()), zuordnung).execute();
		belegungen.getMaschinenbelegungen().forEach((maschine, belegung) -> System.out.println(maschine + ": " + belegung.getBelegung().size() + " Belegungen"));
		System.out.println("Nicht zugeordnet: " + belegungen.getNichtZugeordneteProduktionsauftraege());

		// Check and simulate with the paper and envelopes in stock
		Collection<MaterialMitMessung<?>> material = List.of(MaterialMitMessung.create(A4, Quantities.getQuantity(20000, AbstractUnit.ONE)),
				MaterialMitMessung.create(C5, Quantities.getQuantity(20000, AbstractUnit.ONE)));
		// The classes need 16000 sheets and have 4500 + 1500 + 2000 = 8000 mail pieces, against
		// 20000 sheets and 20000 envelopes in stock.
		SimulationsErgebnis ergebnis = PruefeUndSimuliereKommando.create(material, belegungen).execute();
		System.out.println("Gesamtzeit: " + ergebnis.getGesamteVerbrauchteZeit().to(Units.HOUR)
				+ ", Auslastung Maschinen: " + ergebnis.getGesamtAuslastungDerMaschinen()
				+ ", nicht eingehaltene SLAs: " + ergebnis.getNichtEingehalteneSlas().size());

		// Shifts of the week, 06:00-14:00 and 14:00-22:00 on working days
		List<SchichtZeit> schichtZeiten = new ArrayList<>();
		for (DayOfWeek tag : List.of(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY)) {
			schichtZeiten.add(SchichtZeit.create(tag, UhrzeitZeitraum.create(LocalTime.of(6, 0), LocalTime.of(14, 0))));
			schichtZeiten.add(SchichtZeit.create(tag, UhrzeitZeitraum.create(LocalTime.of(14, 0), LocalTime.of(22, 0))));
		}
		// Only the variables of this 8000-sheet newsletter class are used, and it is expected
		// between Tuesday and Wednesday at 06:00.
		VoraussichtlicheDokumentenklasse prognose = VoraussichtlicheDokumentenklasse.create(
				dokumentenklasse("Newsletter", "Versicherung", 8000, DruckTyp.simplex, "Flyer").getVariablen(),
				Zeitraum.create(MONTAG.plusDays(1), MONTAG.plusDays(2)));
		// The period runs from Monday 00:00 to Saturday 06:00, so Monday's first shift and
		// Friday's late shift both lie inside it.
		MittelfristigePlanung planung = ErstelleMittelfristigePlanungKommando.create(Zeitraum.create(MONTAG.toLocalDate().atStartOfDay(), MONTAG.plusDays(5)),
				schichtZeiten, dokumentenklassen, List.of(prognose), maschinen, Fraction.valueOf(1L)).execute();
		// Counts the orders of all machines in all shifts of a scenario, each once through
		// distinct even when it is listed more than once.
		for (MittelfristigePlanung.SZENARIO szenario : MittelfristigePlanung.SZENARIO.values()) {
			long eingeplant = planung.getSchichten(szenario).stream()
					.flatMap(schicht -> schicht.getMaschinenProduktionsauftraegeMap().values().stream())
					.flatMap(List::stream).distinct().count();
			System.out.println(szenario + ": " + planung.getSchichten(szenario).size() + " Schichten mit " + eingeplant
					+ " Aufträgen, nicht eingeplant: " + planung.getUebrigeAuftraege(szenario));
		}
	}

	/**
	 * Mail pieces are half the sheets by integer division (9000 gives 4500, and an odd count
	 * rounds down); every class is black and white on A4 in C5 envelopes with one insert kind,
	 * printed then inserted, with a two-day SLA.
	 */
	private static Dokumentenklasse dokumentenklasse(String id, String kunde, int blatt, DruckTyp druckTyp, String beilage) {
		ClassObjectMap<DokumentenklassenVariable> variablen = new ClassObjectMap<>();
		List.of(Id.create(id), Kunde.create(kunde), BlattAnzahl.create(blatt), SendungsAnzahl.create(blatt / 2), druckTyp, FarbDruckTyp.Schwarzweiss, A4, C5,
				BeilagenArten.create(List.of(Beilagenart.create(beilage))), ProzessModell.create(SimplesDrucken.create(), SimplesKuvertieren.create()),
				ServiceLevelAgreement.create(Duration.ofDays(2))).forEach(variablen::put);
		return new Dokumentenklasse(variablen, MONTAG);
	}
}
