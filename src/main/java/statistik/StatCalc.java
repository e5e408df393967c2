package statistik;

import auftraege.ZenviNo;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import javax.measure.quantity.Time;

import maschine.Maschine;

import mensch.Mitarbeiter;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.Fraction;

import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.Zeitraum;

/**
 * Klasse um verschiedene statistische Daten mithilfe ihrer Methoden zu
 * berechnen.<br> Dabei ist zu beachten, dass für jede Überprüfung von
 * Ressourcen wie Mitarbeiter, Maschinen, SLA's, immer ein Zeitraum angegeben
 * werden muss, in dem die Daten berechnet, bzw. evaluiert werden
 */
public final class StatCalc {

    /**
     * Only static helpers live here, so no instances are created.
     */
    private StatCalc() {}
	// Anzahl an Sekunden in einer Stunde
    private static final double SEKUNDE_ZU_STUNDE = 3600;

	/**
	 * Berechnet alle Arbeitszeiten von Produktionsaufträgen auf Maschinen in einem
	 * vorgegebenem Zeitraum
	 * 
	 * @param auftraege Liste von Produktionsaufträgen, deren Arbeitszeit berechnet
	 *                  werden soll
	 * @param zeitraum  Zeitraum, indem diese Arbeitszeiten liegen müssen
	 * @return Gesamte benötigte Arbeitszeit der Maschinen
	 * @throws StatCalcEmptyListException Exception wenn die Auftragsliste leer ist
	 */

	public static ComparableQuantity<Time> getVerbrauchteZeitInsgesamt(List<ZenviNo> auftraege,
			Zeitraum zeitraum) throws StatCalcEmptyListException {
		// Throws only when the list is empty. Orders without any MaschinenBelegungen still add 0
		// h.
		if (auftraege.isEmpty()) {
			throw new StatCalcEmptyListException();
		}
		ComparableQuantity<Time> result = Quantities.getQuantity(0, Units.HOUR);
		for (ZenviNo current : auftraege) {
			for (MaschinenBelegungEintrag currentBelegung : current.getMaschinenBelegungen().values()) {
				// This guard keeps belegungen outside the range from adding a negative duration.
				if (currentBelegung.getZeitraum().ueberschneidet(zeitraum)) {
					result = result.add(getUeberschneidungZeitraeume(currentBelegung, zeitraum));
				}
			}
		}
		return result;
	}

	/**
	 * Berechnet die überschneidende Zeit eines Kalendereintrags mit einem Zeitraum
	 * 
	 * @param currentBelegung Kalendereintrag, dessen Überschneidung berechnet werden soll
	 * @param zeitraum        Zeitraum, mit dem der Kalendereintrag verglichen wird
	 * @return Überschneidende Zeit zwischen den Zweien in Stunden
	 */
	private static ComparableQuantity<Time> getUeberschneidungZeitraeume(KalenderEintrag currentBelegung,
			Zeitraum zeitraum) {
		// The overlap runs from the later start to the earlier end. With entry 08:00–12:00 and
		// range 10:00–18:00, maxVon is 10:00 and minBis is 12:00, which gives 7200 s or 2.0 h.
		// Both sides use the same offset, so the choice of UTC cancels out. Fractions of a second
		// are dropped.
		long minBis = Math.min(currentBelegung.getBis().toEpochSecond(ZoneOffset.UTC),
				zeitraum.getBis().toEpochSecond(ZoneOffset.UTC));
		long maxVon = Math.max(currentBelegung.getVon().toEpochSecond(ZoneOffset.UTC),
				zeitraum.getVon().toEpochSecond(ZoneOffset.UTC));
		// SEKUNDE_ZU_STUNDE is a double, so 5400 s becomes 1.5 h instead of being truncated. If
		// the ranges do not overlap the result is negative, so callers must pass only overlapping
		// entries.
		return Quantities.getQuantity((minBis - maxVon) / SEKUNDE_ZU_STUNDE, Units.HOUR);
	}

	/**
	 * Berechnet die Verbrauchte Zeit einer Maschine in einem bestimmten Zeitraum
	 * 
	 * @param maschine die zu überprüfende Maschine
	 * @param zeitraum Zeitraum in dem die zu verbrauchen Zeit liegen muss
	 * @return Verbrauchte Zeit der Maschine
	 */

	public static ComparableQuantity<Time> getVerbrauchteZeitMaschine(Maschine maschine, Zeitraum zeitraum) {
		ComparableQuantity<Time> result = Quantities.getQuantity(0, Units.HOUR);
		for (KalenderEintrag current : maschine.getAlleEintraege(zeitraum, KalenderEintragTyp.BELEGT)) {
			result = result.add(getUeberschneidungZeitraeume(current, zeitraum));
		}
		return result;
	}

	/**
	 * Berechnet die Verbrauchte Zeit eines Maschinenparks in einem bestimmten
	 * Zeitraum
	 * 
	 * @param maschinenpark der zu überprüfende Maschinenpark
	 * @param zeitraum      Zeitraum in dem die zu verbrauchen Zeit liegen muss
	 * @return Verbrauchte Zeit des Maschinenparks
	 */

	public static ComparableQuantity<Time> getVerbrauchteZeitMaschinenpark(List<Maschine> maschinenpark,
			Zeitraum zeitraum) {
		// An empty park yields 0 h here, unlike getAuslastungMaschinenpark, which throws.
		ComparableQuantity<Time> result = Quantities.getQuantity(0, Units.HOUR);
		for (Maschine current : maschinenpark) {
			result = result.add(getVerbrauchteZeitMaschine(current, zeitraum));
		}
		return result;
	}

	/**
	 * Berechnet die Auslastung eines Maschinenparks in einem bestimmten Zeitraum
	 * 
	 * @param maschinenpark der zu überprüfende Maschinenpark
	 * @param zeitraum      Zeitraum in dem die Auslastung überprüft werden soll
	 * @return Auslastung in einem bestimmten Zeitraum
	 * @throws StatCalcEmptyListException Exception wenn die Maschinenliste leer ist
	 */
	public static Fraction getAuslastungMaschinenpark(List<Maschine> maschinenpark, Zeitraum zeitraum)
			throws StatCalcEmptyListException {
		if (maschinenpark.isEmpty()) {
			throw new StatCalcEmptyListException();
		}
		ComparableQuantity<Time> verbrauchteZeit = getVerbrauchteZeitMaschinenpark(maschinenpark, zeitraum);
		// Every machine is counted for the full range. With 2 machines and an 8 h range, this is
		// 16 h.
		ComparableQuantity<Time> verfuegbareZeit = zeitraum.getDauer().multiply(maschinenpark.size());
		// Zeiten für Wartung sind nicht einsetzbar
		for (Maschine current : maschinenpark) {
			for (KalenderEintrag currentBelegung : current.getAlleEintraege(zeitraum, KalenderEintragTyp.WARTUNG)) {
				// Only the part of each maintenance entry inside the range is removed. Continuing
				// the example, 2 h of maintenance leaves 14 h, and 7 h of use gives 7/14 = 1/2.
				verfuegbareZeit = verfuegbareZeit.subtract(getUeberschneidungZeitraeume(currentBelegung, zeitraum));
			}
		}
		// Both sides are converted to seconds, so the ratio has no unit.
		return Fraction.valueOf(verbrauchteZeit.to(Units.SECOND).getValue().doubleValue())
				.divide(Fraction.valueOf(verfuegbareZeit.to(Units.SECOND).getValue().doubleValue()));
	}

	/**
	 * Berechnet die Auslastung einer Maschine in einem bestimmten Zeitraum
	 * 
	 * @param maschine Maschine, deren Auslastung berechnet werden soll
	 * @param zeitraum Zeitraum in dem die Auslastung berechnet werden soll
	 * @return Auslastung der Maschine in einem bestimmten Zeitraum
	 */
	public static Fraction getAuslastungMaschine(Maschine maschine, Zeitraum zeitraum) {
		// The divisor is the range minus the overlapping maintenance time. If maintenance covers
		// the whole range, the divisor is zero.
		ComparableQuantity<Time> verfuegbareZeit = zeitraum.getDauer();
		// Zeiten für Wartung sind nicht einsetzbar
		for (KalenderEintrag current : maschine.getAlleEintraege(zeitraum, KalenderEintragTyp.WARTUNG)) {
			verfuegbareZeit = verfuegbareZeit.subtract(getUeberschneidungZeitraeume(current, zeitraum));
		}
		return Fraction.valueOf(getVerbrauchteZeitMaschine(maschine, zeitraum).to(Units.SECOND).getValue().doubleValue())
				.divide(Fraction.valueOf(verfuegbareZeit.to(Units.SECOND).getValue().doubleValue()));
	}

	/**
	 * Berechnet die verbrauchte Arbeitszeit von Mitarbeitern in einem bestimmten
	 * Zeitraum
	 * 
	 * @param mitarbeiter Mitarbeiter, dessen Arbeitszeit berechnet werden soll
	 * @param zeitraum    Zeitraum, indem die Arbeitnahme liegen müssen
	 * @return Gesamte benötigte Arbeitszeit der Mitarbeiter
	 */

	public static ComparableQuantity<Time> getVerbrauchteZeitMitarbeiter(Mitarbeiter mitarbeiter, Zeitraum zeitraum) {
		ComparableQuantity<Time> result = Quantities.getQuantity(0, Units.HOUR);
		for (KalenderEintrag current : mitarbeiter.getAlleEintraege(zeitraum, KalenderEintragTyp.BELEGT)) {
			result = result.add(getUeberschneidungZeitraeume(current, zeitraum));
		}
		return result;
	}

	/**
	 * Berechnet die Arbeitzeit eines Mitarbeiterstabes in einem bestimmten
	 * Zeitraum
	 * 
	 * @param personal Personal, deren Arbeitedauer errechnet werden soll
	 * @param zeitraum Zeitraum, in dem die Anwesenheit geprüft werden soll
	 * @return Summe der Arbeitszeiten der Mitarbeiter
	 */

	public static ComparableQuantity<Time> getVerbrauchteZeitPersonal(List<Mitarbeiter> personal, Zeitraum zeitraum) {
		// An empty list yields 0 h and does not throw.
		ComparableQuantity<Time> result = Quantities.getQuantity(0, Units.HOUR);
		for (Mitarbeiter current : personal) {
			result = result.add(getVerbrauchteZeitMitarbeiter(current, zeitraum));
		}
		return result;
	}

	/**
	 * Berechnet die Auslastung eines Mitarbeiters in einem bestimmten Zeitraum
	 * 
	 * @param mitarbeiter Mitarbeiter, der überprüft werden soll
	 * @param zeitraum    Zeitraum, in dem die Auslastung überprüft werden soll
	 * @return Auslastung des Mitarbeiters in diesem Zeitraum
	 */

	public static Fraction getAuslastungMitarbeiter(Mitarbeiter mitarbeiter, Zeitraum zeitraum) {
		// Unlike machines, availability starts at zero and grows only by ANWESEND overlaps. An
		// employee with no attendance in the range therefore has a zero divisor.
		ComparableQuantity<Time> verfuegbareZeit = Quantities.getQuantity(0, Units.HOUR);
		// Nur Zeiten an denen der Mitarbeiter Anwesend ist, sind einsetzbar
		for (KalenderEintrag current : mitarbeiter.getAlleEintraege(zeitraum, KalenderEintragTyp.ANWESEND)) {
			verfuegbareZeit = verfuegbareZeit.add(getUeberschneidungZeitraeume(current, zeitraum));
		}
		return Fraction.valueOf(getVerbrauchteZeitMitarbeiter(mitarbeiter, zeitraum).to(Units.SECOND).getValue().doubleValue())
				.divide(Fraction.valueOf(verfuegbareZeit.to(Units.SECOND).getValue().doubleValue()));
	}

	/**
	 * Ermittlung der Auslastung der Belegschaft, auf Basis der Mitarbeiterzeiten und deren Anwesenheit im Betrieb.
	 * 
	 * @param personal Die zu prüfenden Mitarbeiter
	 * @param zeitraum Der Zeitraum, für den die Auslastung zu ermitteln ist.
	 * @return Die Auslastung des Personals, in diesem Zeirtaum
	 * @throws StatCalcEmptyListException Gelöst wenn die Mitarbeiterliste leer ist
	 */
	public static Fraction getAuslastungPersonal(List<Mitarbeiter> personal, Zeitraum zeitraum)
			throws StatCalcEmptyListException {
		if (personal.isEmpty()) {
			throw new StatCalcEmptyListException();
		}
		ComparableQuantity<Time> verbrauchteZeit = getVerbrauchteZeitPersonal(personal, zeitraum);
		// The divisor is the sum of all attendance overlaps. It is not the range length times the
		// head count.
		ComparableQuantity<Time> verfuegbareZeit = Quantities.getQuantity(0, Units.HOUR);
		// Zeiten an denen Mitarbeiter nicht anwesend sind, sind nich einsetzbar
		for (Mitarbeiter current : personal) {
			for (KalenderEintrag currentBelegung : current.getAlleEintraege(zeitraum, KalenderEintragTyp.ANWESEND)) {
				verfuegbareZeit = verfuegbareZeit.add(getUeberschneidungZeitraeume(currentBelegung, zeitraum));
			}
		}
		return Fraction.valueOf(verbrauchteZeit.to(Units.SECOND).getValue().doubleValue())
				.divide(Fraction.valueOf(verfuegbareZeit.to(Units.SECOND).getValue().doubleValue()));
	}

	/**
	 * Errechnet die Anzahl der SLA-Überschreitungen der zu prüfenden
	 * Produktionsaufträge
	 * 
	 * @param auftraege Produktionsaufträge, deren SLA-Überschreitungen errechnet
	 *                  werden sollen
	 * @return Anzahl der Überschreitungen
	 * @throws StatCalcEmptyListException Exception wenn die Auftragsliste leer ist
	 */
	public static int getAnzahlUeberschreitungenSLA(List<ZenviNo> auftraege)
			throws StatCalcEmptyListException {
		if (auftraege.isEmpty()) {
			throw new StatCalcEmptyListException();
		}
		List<ZenviNo> result = new ArrayList<>();
		for (ZenviNo current : auftraege) {
			for (MaschinenBelegungEintrag currentBelegung : current.getMaschinenBelegungen().values()) {
				// Deadline checks are strict. A belegung ending exactly at the Frist does not
				// count as an overrun.
				if (currentBelegung.getBis().isAfter(current.getFrist())) {
					result.add(current);
					// The break counts each order at most once, however many of its belegungen
					// exceed the Frist.
					break;
				}
			}
		}
		// Only the count is returned. The collected orders are not exposed.
		return result.size();
	}
}
