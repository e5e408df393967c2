/*
 * Assigns production orders to machines and employees. Orders, machines and employees are first
 * sorted by the configured criteria. Each order is then handled in that order, and for each
 * machine capability it needs, a qualified machine and a qualified employee are chosen. The chosen
 * entries are first collected on the order. They go into the machine and employee calendars only
 * if every capability of the order was placed, so later orders see earlier ones as occupied. A
 * second entry point plans the same way, then removes everything it wrote and returns only the
 * result.
 */
package elvilix;

import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.measure.quantity.Time;

import maschine.BegrenzteBeilagenArten;
import maschine.Maschine;
import maschine.faehigkeit.Drucken;
import maschine.faehigkeit.FaehigkeitVisitor;
import maschine.faehigkeit.Kuvertieren;
import maschine.faehigkeit.MaschinenFaehigkeit;
import maschine.faehigkeit.SimplesDrucken;
import maschine.faehigkeit.SimplesKuvertieren;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.ZuordnungsParameter;

import tec.uom.se.ComparableQuantity;

import util.ClassObjectMap;
import util.Pair;
import util.exceptions.KeineVerfuegbarkeitException;

import zeit.TypMitKalender;
import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

/**
 * Each call builds a fresh InternalProduktionsplaner. Nothing carries over between calls except
 * the entries written into the calendars of the machines and employees passed in.
 */
public class Produktionsplaner implements MaschinenElvilixService {

    @Override
    public ErmittelteBelegungen findeBelegung(
            List<Maschine> maschinen,
            List<Mitarbeiter> mitarbeiter,
            List<ZenviNo> produktionsAuftraege,
            MaschinenElvilixServiceParameter parameter
    ) {
        return new InternalProduktionsplaner(maschinen, mitarbeiter, parameter).plan(produktionsAuftraege);
    }

    @Override
    public ErmittelteBelegungen findeBelegungAberErzeugeKeineKalendereintraege(
            List<Maschine> maschinen,
            List<Mitarbeiter> mitarbeiter,
            List<ZenviNo> produktionsAuftraege,
            MaschinenElvilixServiceParameter parameter
    ) {
        return new InternalProduktionsplaner(maschinen, mitarbeiter, parameter).planAberErzeugeKeineKalendereintraege(produktionsAuftraege);
    }

    public Map<MaschinenFaehigkeit, Collection<Maschine>> getQualifizierteMaschinenProBenoetigteFaehigkeit(
            Collection<Maschine> evtlQualifizierteMaschinen,
            ZenviNo auftrag
    ) {
        return InternalProduktionsplaner.getQualifizierteMaschinenProBenoetigteFaehigkeit(evtlQualifizierteMaschinen, auftrag);
    }

    /**
     * Holds its own copies of the machine and employee lists, so sorting reorders only the copies.
     * The Maschine and Mitarbeiter objects themselves are shared with the caller, and their
     * calendars are changed.
     */
    static class InternalProduktionsplaner {

        private final SortierHelper sortierHelper;

        private final List<Maschine> maschinen;
        private final List<Mitarbeiter> mitarbeiter;
        private final MaschinenElvilixServiceParameter parameter;

        InternalProduktionsplaner(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter, MaschinenElvilixServiceParameter parameter) {
            this.sortierHelper = SortierHelper.create();
            this.maschinen = new ArrayList<>(maschinen);
            this.mitarbeiter = new ArrayList<>(mitarbeiter);
            this.parameter = parameter;
        }

        private ErmittelteBelegungen plan(List<ZenviNo> produktionsAuftraege) {
            // The order list is sorted in place, so the caller's list changes. The loop after this
            // depends on that sort: earlier orders get first pick of free slots.
            this.sortierHelper.sortiereProduktionsAuftraegeUndMaschinenUndMitarbeiter(produktionsAuftraege, this.maschinen, this.mitarbeiter, this.parameter);
            final Collection<ZenviNo> nichtZugeordneteAuftraege = new ArrayList<>();
            for (ZenviNo auftrag : produktionsAuftraege) {
                if (!this.zuordnen(auftrag)) nichtZugeordneteAuftraege.add(auftrag);
            }

            // The assignments are read from the full calendars of all machines and employees,
            // including entries that existed before this run.
            return new ErmittelteBelegungen(
                    nichtZugeordneteAuftraege,
                    getMaschinenBelegungen(this.maschinen),
                    getMitarbeiterBelegungen(this.mitarbeiter)
            );
        }

        private boolean zuordnen(ZenviNo auftrag) {
            // A capability that no machine meets maps to an empty collection. The search for it
            // then throws KeineVerfuegbarkeitException, and the order is not placed.
            final Map<MaschinenFaehigkeit, Collection<Maschine>> qualifizierteMaschinen = getQualifizierteMaschinenProBenoetigteFaehigkeit(this.maschinen, auftrag);

            // Each capability's entries are added to the order before the next capability is
            // searched. Because of this, getFruehesteStartZeit makes a later capability start no
            // earlier than the end of the earlier ones. Example: the first capability is placed
            // until 10:00, so the second is searched from 10:00 on.
            final boolean wurdeAllesZugeordnet = qualifizierteMaschinen.entrySet()
                    .stream()
                    // Fähigkeiten in ihrer natürlichen Reihenfolge nacheinander zuordnen
                    .sorted(Comparator.comparing(Map.Entry::getKey))
                    .map(qualifizierteMaschinenNachFaehigkeit -> {
                        try {
                            final Map.Entry<Pair<Maschine, Mitarbeiter>, LocalDateTime> mitarbeiterMaschineUndFruehesteVerfuegbarkeit = this.findeMaschineUndMitarbeiterNachZuordnungsParameter(qualifizierteMaschinenNachFaehigkeit, auftrag);
                            this.erzeugeAuftragsBelegungsEintraege(mitarbeiterMaschineUndFruehesteVerfuegbarkeit, auftrag);
                        } catch (KeineVerfuegbarkeitException e) {
                            return false;
                        }
                        return true;
                    })
                    .reduce(Boolean.TRUE, Boolean::logicalAnd);

            if (wurdeAllesZugeordnet) {
                // The order's entries are committed to the calendars only here, after every
                // capability succeeded.
                auftrag.getMaschinenBelegungen().forEach(TypMitKalender::addBelegungsEintrag);
                auftrag.getMenschBelegungen().forEach((key, value) -> key.getFirst().addBelegungsEintrag(value));
            } else {
                // Discards the entries that were already created for capabilities that did
                // succeed.
                auftrag.clearBelegungsEintraege();
            }
            return wurdeAllesZugeordnet;
        }

        private void erzeugeAuftragsBelegungsEintraege(
                Map.Entry<Pair<Maschine, Mitarbeiter>, LocalDateTime> mitarbeiterMaschineUndFruehesteVerfuegbarkeit,
                ZenviNo auftrag
        ) {
            final Maschine maschineFuerAuftrag = mitarbeiterMaschineUndFruehesteVerfuegbarkeit.getKey().getFirst();
            final Mitarbeiter mitarbeiterFuerAuftrag = mitarbeiterMaschineUndFruehesteVerfuegbarkeit.getKey().getSecond();

            final LocalDateTime arbeitsbeginn = mitarbeiterMaschineUndFruehesteVerfuegbarkeit.getValue();
            // The stored duration uses the variant that includes inserts. The search used
            // berechneBenoetigteZeit instead.
            final ComparableQuantity<Time> benoetigteZeit = maschineFuerAuftrag.berechneBenoetigteZeitInklusiveBeilagen(auftrag, arbeitsbeginn);
            // Beilagenkonfiguration des letzten Eintrags übernehmen, sonst aus der Fähigkeit der Maschine ableiten
            final BegrenzteBeilagenArten zeitbezogeneBeilagenArtenKonfiguration = maschineFuerAuftrag.getLetztenBelegungseintragVorZeitpunkt(arbeitsbeginn)
                    .map(MaschinenBelegungEintrag::getBeilagenKonfiguration)
                    .map(BegrenzteBeilagenArten::copy)
                    .orElseGet(() -> maschineFuerAuftrag.getFaehigkeit().accept(new FaehigkeitVisitor<BegrenzteBeilagenArten>() {
                        // If the machine has no earlier entry, only a Kuvertieren capability
                        // yields a fresh configuration limited by its number of possible inserts.
                        // All other capabilities use BegrenzteBeilagenArten.EMPTY.
                        @Override
                        public BegrenzteBeilagenArten handle(Drucken drucken) {
                            return BegrenzteBeilagenArten.EMPTY;
                        }

                        @Override
                        public BegrenzteBeilagenArten handle(Kuvertieren kuvertieren) {
                            return new BegrenzteBeilagenArten(new HashSet<>(), kuvertieren.getAnzahlMoeglicherBeilagen());
                        }

                        @Override
                        public BegrenzteBeilagenArten handle(SimplesDrucken simplesDrucken) {
                            return BegrenzteBeilagenArten.EMPTY;
                        }

                        @Override
                        public BegrenzteBeilagenArten handle(SimplesKuvertieren simplesKuvertieren) {
                            return BegrenzteBeilagenArten.EMPTY;
                        }
                    }));
            // Only an editable configuration is adapted to the order's insert types. When it comes
            // from an earlier entry, the adaptation acts on the value returned by copy.
            if (!zeitbezogeneBeilagenArtenKonfiguration.isNotEditable()) {
                zeitbezogeneBeilagenArtenKonfiguration.manageNecessaryChangesToFitBeilagenArten(auftrag);
            }

            final MaschinenBelegungEintrag maschinenBelegungEintrag = MaschinenBelegungEintrag
                    .create(arbeitsbeginn, benoetigteZeit, auftrag, zeitbezogeneBeilagenArtenKonfiguration);
            // The entries are stored on the order only, and zuordnen later writes them to the
            // calendars or clears them. The employee entry is keyed by both the employee and the
            // machine's capability.
            auftrag.addMaschinenBelegungsEintrag(maschineFuerAuftrag, maschinenBelegungEintrag);
            final MenschBelegungEintrag menschBelegungEintrag = MenschBelegungEintrag
                    .create(arbeitsbeginn, benoetigteZeit, auftrag, maschineFuerAuftrag);
            auftrag.addMenschBelegungsEintrag(mitarbeiterFuerAuftrag, maschineFuerAuftrag.getFaehigkeit(), menschBelegungEintrag);
        }

        /**
         * Picks one machine and employee for a single capability. The LinkedHashMap keeps the
         * candidates in the sorted machine order.
         */
        private Map.Entry<Pair<Maschine, Mitarbeiter>, LocalDateTime> findeMaschineUndMitarbeiterNachZuordnungsParameter(
                Map.Entry<MaschinenFaehigkeit, Collection<Maschine>> qualifizierteMaschinenNachFaehigkeit,
                ZenviNo auftrag
        ) throws KeineVerfuegbarkeitException {
            final Map<Pair<Maschine, Mitarbeiter>, LocalDateTime> mitarbeiterFuerMaschineMitFruehesterVerfuegbarkeitMap = new LinkedHashMap<>();
            for (Maschine currentMaschine : qualifizierteMaschinenNachFaehigkeit.getValue()) {
                try {
                    final Pair<Pair<Maschine, Mitarbeiter>, LocalDateTime> mitarbeiterMaschineUndVerfuegbarkeit = findeMaschineUndMitarbeiter(currentMaschine, auftrag);

                    // A machine for which no start within the deadline is found is left out of the
                    // candidates without failing the search.
                    mitarbeiterFuerMaschineMitFruehesterVerfuegbarkeitMap.put(mitarbeiterMaschineUndVerfuegbarkeit.getFirst(), mitarbeiterMaschineUndVerfuegbarkeit.getSecond());
                } catch (KeineVerfuegbarkeitException ignored) {
                }

            }

            final ZuordnungsParameter zuordnungsParameter = this.parameter.getZuordnungsParameter();
            switch (zuordnungsParameter) {
                // Picks the candidate with the earliest start time.
                case FRUEHEST_VERFUEGBARE_MASCHINE:
                    return mitarbeiterFuerMaschineMitFruehesterVerfuegbarkeitMap
                            .entrySet()
                            .stream()
                            .min(Comparator.comparing(Map.Entry::getValue))
                            .orElseThrow(() -> new KeineVerfuegbarkeitException(""));
                // Picks the fewest changeovers, counted at each candidate's own start, and breaks
                // ties by the earlier start. Example: A needs 2 changeovers at 08:00 and B needs 0
                // at 12:00, so B is chosen.
                case GERINGSTE_UMRUESTUNGEN:
                    return mitarbeiterFuerMaschineMitFruehesterVerfuegbarkeitMap.entrySet()
                            .stream()
                            .min(Comparator.comparing((Map.Entry<Pair<Maschine, Mitarbeiter>, LocalDateTime> e) -> e.getKey().getFirst().calculateUmruestungen(auftrag, e.getValue())).thenComparing(Map.Entry::getValue))
                            .orElseThrow(() -> new KeineVerfuegbarkeitException(""));
                default:
                    // Reached only for a constant not handled above. A null parameter already
                    // throws NullPointerException at the switch.
                    throw new RuntimeException("Es muss ein zuordnungsParameter gesetzt sein!");
            }
        }

        /**
         * First finds the machine's earliest slot, then the earliest qualified employee from that
         * slot on. Both searches are bounded by the SLA deadline, which is counted from the
         * earliest receipt time. The time returned is a start at which both are free.
         */
        private Pair<Pair<Maschine, Mitarbeiter>, LocalDateTime> findeMaschineUndMitarbeiter(Maschine maschine, ZenviNo auftrag) throws KeineVerfuegbarkeitException {
            final ComparableQuantity<Time> benoetigteZeit = maschine.berechneBenoetigteZeit(auftrag);
            final LocalDateTime start = maschine.getFruehesteVerfuegbarkeit(
                    getFruehesteStartZeit(auftrag),
                    benoetigteZeit,
                    auftrag.getSla().getFrist(auftrag.getFruehstenEingangszeitpunkt())
            );

            // The employee search starts at the machine's earliest slot and uses the same duration
            // and deadline.
            final Pair<Mitarbeiter, LocalDateTime> mitarbeiterMitZeitpunkt = maschine.getAmFruehestenVerfuegbarenQualifiziertenMitarbeiter(
                    this.mitarbeiter,
                    start,
                    benoetigteZeit,
                    auftrag.getSla().getFrist(auftrag.getFruehstenEingangszeitpunkt())
            );
            // The start time paired with the machine is the employee's time, not the machine's
            // start.
            return Pair.create(Pair.create(maschine, mitarbeiterMitZeitpunkt.getFirst()), mitarbeiterMitZeitpunkt.getSecond());
        }

        // Ende der spätesten bisherigen Maschinenbelegung des Auftrags, sonst die Startzeit aus den Parametern
        private LocalDateTime getFruehesteStartZeit(ZenviNo auftrag) {
            return auftrag.getMaschinenBelegungen()
                    .values()
                    .stream()
                    .map(KalenderEintrag::getBis)
                    .max(Comparator.naturalOrder())
                    .orElseGet(this.parameter::getStartZeit);
        }

        /**
         * Static, so the outer class can also use it without a planner. Every capability the order
         * needs maps to the list of given machines that fulfil its properties; that list may be
         * empty. The keys come from a map, so toMap sees no duplicates.
         */
        private static Map<MaschinenFaehigkeit, Collection<Maschine>> getQualifizierteMaschinenProBenoetigteFaehigkeit(
                Collection<Maschine> evtlQualifizierteMaschinen,
                ZenviNo auftrag
        )
        {
            final Map<MaschinenFaehigkeit, ClassObjectMap<DokumentenklassenVariable>> maschinenRelevanteFaehigkeiten = auftrag.getMaschinenRelevanteFaehigkeiten();
            return maschinenRelevanteFaehigkeiten.entrySet()
                    .stream()
                    .map(entry -> {
                        final ClassObjectMap<DokumentenklassenVariable> zuErfuellendeEigenschaften = entry.getValue();
                        return Pair.create(
                                entry.getKey(),
                                evtlQualifizierteMaschinen
                                        .stream()
                                        .filter(maschine -> maschine.erfuellt(zuErfuellendeEigenschaften))
                                        .collect(Collectors.toList())
                        );
                    })
                    .collect(Collectors.toMap(Pair::getFirst, Pair::getSecond));
        }

        private Map<Mitarbeiter, MitarbeiterBelegung> getMitarbeiterBelegungen(List<Mitarbeiter> mitarbeiterListe) {
            // A duplicate employee in the list would make toMap throw IllegalStateException. The
            // same holds for machines below.
            return mitarbeiterListe.stream().collect(Collectors.toMap(e -> e, e -> new MitarbeiterBelegung(e.getBelegungen())));
        }

        private Map<Maschine, MaschinenBelegung> getMaschinenBelegungen(List<Maschine> maschinenListe) {
            return maschinenListe.stream().collect(Collectors.toMap(e -> e, e -> new MaschinenBelegung(e.getBelegungen())));
        }

        /**
         * plan writes the entries into the calendars, so they are removed again afterwards. The
         * result is built before that removal.
         */
        public ErmittelteBelegungen planAberErzeugeKeineKalendereintraege(List<ZenviNo> produktionsAuftraege) {
            final ErmittelteBelegungen ermittelteBelegungen = this.plan(produktionsAuftraege);
            loescheUngueltigeBelegungen(produktionsAuftraege);
            return ermittelteBelegungen;
        }

        private void loescheUngueltigeBelegungen(List<ZenviNo> produktionsAuftraege) {
            produktionsAuftraege.forEach(p -> {
                // Orders that were not placed already had their entries cleared in zuordnen, so
                // nothing is removed for them.
                p.getMaschinenBelegungen().forEach(Maschine::removeBelegungsEintrag);
                p.getMenschBelegungen().forEach((key, value) -> key.getFirst().removeBelegungsEintrag(value));
                // Clears the order's own entries so they do not feed the start time of a later
                // run.
                p.clearBelegungsEintraege();
            });
        }
    }
}
