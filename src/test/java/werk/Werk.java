/*
 * Builds the test plant and its sample data: static helpers create document classes, orders,
 * planning parameters and material stocks. Each instance carries its own printer, inserter and two
 * employees with their own calendars. Tests create a new Werk so bookings and calendar entries
 * added in one test stay out of the others, while the types, formats and MONTAG are shared as
 * static constants.
 */
package werk;

import auftraege.Dokumentenklasse;
import auftraege.ServiceLevelAgreement;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;
import auftraege.versand.Kunde;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.ZuordnungsParameter;

import tec.uom.se.AbstractUnit;
import tec.uom.se.quantity.Quantities;

import util.ClassObjectMap;

import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;

/**
 * A small plant for the tests: a printer (6000 sheets an hour), an inserter (3000 envelopes an
 * hour, two compartments) and two employees present Monday to Friday 06:00 to 22:00.
 */
public final class Werk {

	/**
	 * Monday 06:00: the start of each presence day, the arrival time of every class and the start
	 * time in parameter.
	 */
	public static final LocalDateTime MONTAG = LocalDate.of(2027, 1, 4).atTime(6, 0);
	public static final Papierformat A4 = Papierformat.create("A4");
	public static final KuvertFormat C5 = KuvertFormat.create("C5");
	public static final Beilagenart FLYER = Beilagenart.create("Flyer");
	/**
	 * Handles every print and colour type but only A4 paper, so an A3 class finds no printer.
	 */
	public static final Maschinentyp DRUCKER = Maschinentyp.create("Drucker",
			Drucken.create(List.of(DruckTyp.values()), List.of(FarbDruckTyp.values()), List.of(A4)));
	/**
	 * Handles only C5 envelopes, so a C4 class finds no inserter.
	 */
	public static final Maschinentyp KUVERTIERER = Maschinentyp.create("Kuvertierer", Kuvertieren.create(List.of(C5), 2));

	/**
	 * Instance fields, so each Werk starts with machines whose calendars hold only what its tests
	 * add.
	 */
	public final Maschine drucker = Maschine.create("Drucker", DRUCKER, 6000);
	public final Maschine kuvertierer = Maschine.create("Kuvertierer", KUVERTIERER, 3000);
	/**
	 * Anna can work both machine types; Ben only the inserter, which the check test uses to
	 * provoke a missing skill.
	 */
	public final Mitarbeiter anna = anwesend(Mitarbeiter.create("Anna", List.of(DRUCKER, KUVERTIERER)));
	public final Mitarbeiter ben = anwesend(Mitarbeiter.create("Ben", List.of(KUVERTIERER)));

	/**
	 * Returns a new mutable list on each call, so callers may change it without touching the
	 * plant's fields.
	 */
	public List<Maschine> maschinen() {
		return new ArrayList<>(List.of(drucker, kuvertierer));
	}

	public List<Mitarbeiter> mitarbeiter() {
		return new ArrayList<>(List.of(anna, ben));
	}

	/**
	 * Adds five presence entries, one each for Monday to Friday from 06:00 to 22:00, and none on
	 * weekends; returns the same employee so it can wrap the create call.
	 */
	public static Mitarbeiter anwesend(Mitarbeiter mitarbeiter) {
		for (int tag = 0; tag < 5; tag++) {
			mitarbeiter.addKalenderEintrag(KalenderEintrag.create(MONTAG.plusDays(tag), MONTAG.plusDays(tag).plusHours(16), KalenderEintragTyp.ANWESEND));
		}
		return mitarbeiter;
	}

	/**
	 * A class arriving Monday 06:00 with one envelope per sheet, A4, C5, duplex, black and white,
	 * a flyer, printing then inserting and an SLA of two days; further variables replace these.
	 */
	public static Dokumentenklasse klasse(String id, int blatt, DokumentenklassenVariable... weitere) {
		ClassObjectMap<DokumentenklassenVariable> variablen = new ClassObjectMap<>();
		// Sheets and sendings get the same number, so each class needs one C5 envelope per A4
		// sheet.
		List.of(Id.create(id), Kunde.create("Stadtwerke"), BlattAnzahl.create(blatt), SendungsAnzahl.create(blatt), A4, C5,
				DruckTyp.duplex, FarbDruckTyp.Schwarzweiss, BeilagenArten.create(List.of(FLYER)),
				ProzessModell.create(SimplesDrucken.create(), SimplesKuvertieren.create()),
				ServiceLevelAgreement.create(Duration.ofDays(2))).forEach(variablen::put);
		// Put after the defaults so an extra variable wins: klasse("Plakate", 1000,
		// Papierformat.create("A3")) ends up with A3 instead of A4.
		List.of(weitere).forEach(variablen::put);
		return new Dokumentenklasse(variablen, MONTAG);
	}

	/**
	 * An order holding exactly one class built by klasse.
	 */
	public static ZenviNo auftrag(String id, int blatt, DokumentenklassenVariable... weitere) {
		return new ZenviNo(List.of(klasse(id, blatt, weitere)));
	}

	/**
	 * Leaves the three other parameter lists empty; only the assignment rule is chosen, and the
	 * start is always MONTAG.
	 */
	public static MaschinenElvilixServiceParameter parameter(ZuordnungsParameter zuordnungsParameter) {
		return new MaschinenElvilixServiceParameter(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), zuordnungsParameter, MONTAG);
	}

	/**
	 * A4 sheets and C5 envelopes as unitless counts, the two materials that classes from klasse
	 * consume.
	 */
	public static Collection<MaterialMitMessung<?>> material(int blatt, int kuverts) {
		return List.of(MaterialMitMessung.create(A4, Quantities.getQuantity(blatt, AbstractUnit.ONE)),
				MaterialMitMessung.create(C5, Quantities.getQuantity(kuverts, AbstractUnit.ONE)));
	}
}
