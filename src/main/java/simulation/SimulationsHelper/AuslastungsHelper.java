package simulation.SimulationsHelper;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import javax.measure.Unit;
import javax.measure.quantity.Time;

import maschine.Maschine;

import mensch.Mitarbeiter;

import elvilix.ErmittelteBelegungen;
import elvilix.MaschinenBelegung;
import elvilix.MitarbeiterBelegung;

import simulation.exceptions.SimulationsException;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;

import zeit.TypMitKalender;
import zeit.eintraege.BelegungsEintrag;

/**
 * Ein Objekt dieser Klasse kann helfen, die Auslastung sowohl für Maschinen, als auch für Mitarbeiter zu berechnen.
 * */
public final class AuslastungsHelper {

    /**
     * Die Zeiteinheit, die für die Berechnung der Arbeitszeiten verwendet werden soll.
     * */
    private final ChronoUnit javaZeitEinheit;

    /**
     * Zur Javazeiteinheit, die für die Berechnung der Arbeitszeiten verwendet werden soll.
     * */
    private final Unit<Time> zeitEinheit;

    /**
     * Gebe eine neue Instanz von {@link AuslastungsHelper} zurück, mit der die Berechnung der Auslastung durchgeführt wird.
     *
     * @param berechnungsZeiteinheit    Diese Zeiteinheit wird zur Berechnung der Auslastung genutzt.
     * @return  Der {@link AuslastungsHelper}.
     * */
    public static AuslastungsHelper create(final ChronoUnit berechnungsZeiteinheit) {

        return new AuslastungsHelper(berechnungsZeiteinheit);
    }

    /**
     * Gebe eine neue Instanz von {@link AuslastungsHelper} zurück, mit dem Standard Zeiteinheit.
     *
     * @return  Der {@link AuslastungsHelper}.
     * */
    public static AuslastungsHelper create() {

        return new AuslastungsHelper(SimulationsKonstanten.DEFAULT_JAVA_ZEIT_EINHEIT);
    }

    /**
     * Der Konstuktor ist private, damit dieses Objekt nur über die Factory Methoden erzeugt werden kann.
     *
     * @param berechnungsZeitEinheit    Diese Zeiteinheit wird zur Berechnung der Auslastung genutzt.
     * */
    private AuslastungsHelper(final ChronoUnit berechnungsZeitEinheit) {

        this.javaZeitEinheit = berechnungsZeitEinheit;
        // The unit is resolved here, so an unsupported ChronoUnit such as DAYS fails with a
        // SimulationsException when the helper is built, not later during a calculation.
        // javaZeitEinheit and zeitEinheit always describe the same unit, which berechneArbeitszeit
        // relies on.
        this.zeitEinheit = SimulationsKonstanten.getZeitEinheit(berechnungsZeitEinheit);
    }

    /**
     * @param ermittelteBelegungen      Die ermittelteBelegung, deren Maschinenbelegungen unter anderem aufgrund der Arbeitszeit
     *                                  für den ermittelten Planungszeitraum die Auslastung berechnet wird.
     *
     * @return  Die Auslastung für die übergebenen Maschinenbelegungen.
     * */
    public Map<Maschine, Auslastung> simuliereAuslastungProMaschine(final ErmittelteBelegungen ermittelteBelegungen) {

        // The planning period comes from employee entries only, even for machines. Without any
        // employee entry this throws a SimulationsException, even if machines are booked. Both
        // bounds are computed once and shared by every machine.
        final LocalDateTime firstWorkDay = ermittleErstenTagImPlanungsZeitraum(ermittelteBelegungen);
        final LocalDateTime lastWorkDay = ermittleLetztenTagImPlanungsZeitraum(ermittelteBelegungen);

        // The keys come from a map, so toMap never meets a duplicate key.
        return ermittelteBelegungen.getMaschinenbelegungen().entrySet().stream()
                .map(b -> berechneAuslastungProMaschine(b, firstWorkDay, lastWorkDay))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * @param ermittelteBelegungen      Die ermittelteBelegung, deren Mitarbeiterbelegungen unter anderem aufgrund der Arbeitszeit
     *                                  für den ermittelten Planungszeitraum die Auslastung berechnet wird.
     *
     * @return  Die Auslastung für die übergebenen Mitarbeiterbelegungen.
     * */
    public Map<Mitarbeiter, Auslastung> simuliereAuslastungProMitarbeiter(final ErmittelteBelegungen ermittelteBelegungen) {

        // This is the same period as for machines, spanning the entries of all employees, not just
        // those of one employee.
        final LocalDateTime firstWorkDay = ermittleErstenTagImPlanungsZeitraum(ermittelteBelegungen);
        final LocalDateTime lastWorkDay = ermittleLetztenTagImPlanungsZeitraum(ermittelteBelegungen);

        return ermittelteBelegungen.getMitarbeiterbelegungen().entrySet().stream()
                .map(b -> berechneAuslastungProMitarbeiter(b, firstWorkDay, lastWorkDay))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Führe die Berechnung der Auslastung für einen Mitarbeiter durch.
     *
     * @param belegungenProMitarbeiter  Entry aus Mitarbeiter mit seiner eigenen Mitarbeiterbelegung.
     * @param firstWorkDay              Der erste Tag im Planungszeitraum.
     * @param lastWorkDay               Der letzte Tag im Planungszeitraum.
     * @return                          Den Auslastungseintrag für den passenden Mitarbeiter.
     * */
    private Map.Entry<Mitarbeiter, Auslastung> berechneAuslastungProMitarbeiter(
            final Map.Entry<Mitarbeiter, MitarbeiterBelegung> belegungenProMitarbeiter,
            final LocalDateTime firstWorkDay,
            final LocalDateTime lastWorkDay) {

        // Worked time is the sum of the employee's entry durations, in the unit getDauer returns.
        final ComparableQuantity<Time> geleisteteArbeitszeitDesMitarbeiters =
            this.berechneDauerDerBelegungen(belegungenProMitarbeiter.getValue().getBelegung());

        // Available time covers every day of the whole planning period, not only the days this
        // employee was booked.
        final ComparableQuantity<Time> verfuegbareArbeitszeitDesMitarbeiters =
            this.berechneArbeitszeit(belegungenProMitarbeiter.getKey(), firstWorkDay, lastWorkDay);


        return new AbstractMap.SimpleEntry<>(belegungenProMitarbeiter.getKey(),
            Auslastung.create(geleisteteArbeitszeitDesMitarbeiters, verfuegbareArbeitszeitDesMitarbeiters));
    }

    /**
     * Führe die Berechnung der Auslastung für eine Maschine durch.
     *
     * @param belegungenProMaschine     Entry aus Maschine mit seiner eigenen Maschnenbelegung.
     * @param firstWorkDay              Der erste Tag im Planungszeitraum.
     * @param lastWorkDay               Der letzte Tag im Planungszeitraum.
     * @return                          Den Auslastungseintrag für eine passende Maschine.
     * */
    private Map.Entry<Maschine, Auslastung> berechneAuslastungProMaschine(
            final Map.Entry<Maschine, MaschinenBelegung> belegungenProMaschine,
            final LocalDateTime firstWorkDay,
            final LocalDateTime lastWorkDay) {

        // The machine's worked time is summed from its own entries, like the employee's.
        final ComparableQuantity<Time> geleisteteArbeitszeitDerMaschine =
                berechneDauerDerBelegungen(belegungenProMaschine.getValue().getBelegung());

        // The machine's available time uses the shared planning period, so machines with few
        // entries still get the full range.
        final ComparableQuantity<Time> verfuegbareArbeitszeitDerMaschine =
                berechneArbeitszeit(belegungenProMaschine.getKey(), firstWorkDay, lastWorkDay);


        return new AbstractMap.SimpleEntry<>(belegungenProMaschine.getKey(),
                Auslastung.create(geleisteteArbeitszeitDerMaschine, verfuegbareArbeitszeitDerMaschine));
    }

    /**
     * Berechne die tatsächliche Dauer von übergebenen Maschienen oder Mitarbeiter-Belegungen.
     *
     * @param belegungsEintraege    Die Belegungen.  Es kann sich um Mitarbeiterbelegung, Maschienenbelegung oder einer
     *                              gemeinsame Betrachtungsart handeln, sofern es sich um ein Objekt vom Typ BelegungsEintrag
     *                              handelt.
     * @return                      Die gesamte Zeit für alle Belegungsreintäge
     * */
    private ComparableQuantity<Time> berechneDauerDerBelegungen(final Collection<? extends BelegungsEintrag> belegungsEintraege) {

        // An empty collection yields NEUTRALE_ZEIT (0 s), so a resource without entries has zero
        // worked time.
        return belegungsEintraege.stream()
                .map(BelegungsEintrag::getDauer)
                .reduce(SimulationsKonstanten.NEUTRALE_ZEIT, ComparableQuantity::add);
    }

    /**
     * Berechne die Arbeitzeit die ein {@link TypMitKalender} im vorgegebenen Zeitraum verfügbar war.
     *
     * @param typMitKalender    Der {@link TypMitKalender} dessen Arbeitszeit im vorgegebenen Zeitraum berechnet wird.
     * @param firstWorkDay      Der erste Tag im Planungszeitraum.
     * @param lastWorkDay       Der letzte Tag im Planungszeitraum.
     * @return                  Die Arbeitszeit für den vorgegebenen  {@link TypMitKalender}
     * */
    private ComparableQuantity<Time> berechneArbeitszeit(final TypMitKalender typMitKalender,
                                                         final LocalDateTime firstWorkDay,
                                                         final LocalDateTime lastWorkDay) {

        long sum = 0L;

        // Tage werden ohne Uhrzeit verglichen, damit der letzte Tag immer mitgezählt wird
        for(LocalDateTime date = firstWorkDay; !date.toLocalDate().isAfter(lastWorkDay.toLocalDate()); date = date.plusDays(1)) {

            // Only the date goes to the calendar, so each day counts in full whatever the hour.
            // From Monday 14:00 to Wednesday 08:00, the calendar is asked for Monday, Tuesday and
            // Wednesday.
            sum += typMitKalender.getArbeitszeit(date.toLocalDate(), getJavaZeitEinheit());
        }

        // The sum is in javaZeitEinheit as returned by the calendar and is labelled here with the
        // matching zeitEinheit.
        return Quantities.getQuantity(sum, getZeitEinheit());
    }

    /**
     * Ermittle den ersten Tag, auf den ein Auftrag verplant wurde.
     *
     * @param ermittelteBelegungen  Die Belegungen, für die der erste Tag im Planungszeitraum ermittelt wird.
     * @return  Der erste Tag des Planungszeitraums.
     * */
    private LocalDateTime ermittleErstenTagImPlanungsZeitraum(final ErmittelteBelegungen ermittelteBelegungen) {

        // This is the earliest start (getVon) over all employee entries. With no entries it throws
        // SIMULATION_NICHT_MOEGLICH.
        return ermittelteBelegungen.getMitarbeiterbelegungen().values().stream()
                .flatMap(b -> b.getBelegung().stream())
                .map(BelegungsEintrag::getVon)
                .min(LocalDateTime::compareTo)
                .orElseThrow(() -> new SimulationsException(SimulationsKonstanten.SIMULATION_NICHT_MOEGLICH));
    }

    /**
     * Ermittle den letzten Tag, auf den ein Auftrag verplant wurde.
     *
     * @param ermittelteBelegungen  Die Belegungen, für die der letzte Tag im Planungszeitraum ermittelt wird.
     * @return  Der letzte Tag des Planungszeitraums.
     * */
    private LocalDateTime ermittleLetztenTagImPlanungsZeitraum(final ErmittelteBelegungen ermittelteBelegungen) {

        // This is the latest end (getBis). Together with the earliest start it bounds the
        // inclusive range of days that is summed.
        return ermittelteBelegungen.getMitarbeiterbelegungen().values().stream()
                .flatMap(b -> b.getBelegung().stream())
                .map(BelegungsEintrag::getBis)
                .max(LocalDateTime::compareTo)
                .orElseThrow(() -> new SimulationsException(SimulationsKonstanten.SIMULATION_NICHT_MOEGLICH));
    }

    /**
     * @return  Die Zeiteinheit, die für die Berechnung der Auslastung genutzt wird
     * */
    private ChronoUnit getJavaZeitEinheit() {
        return javaZeitEinheit;
    }

    /**
     * @return  Die Zeiteinheit, die für die Berechnung der Auslastung genutzt wird
     * */
    private Unit<Time> getZeitEinheit() {
        return zeitEinheit;
    }
}
