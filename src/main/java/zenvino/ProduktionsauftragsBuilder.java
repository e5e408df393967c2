/*
 * Collects document classes into one production order (ZenviNo), each with the fraction of it
 * placed here, and decides which further classes may join. addDokumentenklasse is the entry point:
 * it checks the fraction, the remaining room for that class and compatibility, then adds the
 * fraction and raises the class's count of planned sheets. The first class added fixes the values
 * in kompatibilitaetsParameter. Later classes must match those values, or have a still-unset value
 * recorded once the whole check passes. produktionsauftragsParameter caps the number of classes
 * and Beilagenart values and can allow mixed print types. baue turns the collected state into the
 * order.
 */
package zenvino;

import auftraege.ZenviNo;
import auftraege.ServiceLevelAgreement;
import auftraege.UnpassendeKlasseException;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.FarbDruckTypMischbar;
import auftraege.auftragsBildungsParameter.MaxBeilagenarten;
import auftraege.auftragsBildungsParameter.MaxKundenauftraege;
import auftraege.auftragsBildungsParameter.SimplexDuplexMischbar;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Kommentar;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.UnbekannteVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.UnbekannteVariablen;
import auftraege.versand.Kunde;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import maschine.faehigkeit.DruckTyp;
import maschine.faehigkeit.FarbDruckTyp;

import material.auspraegungen.Papierformat;
import material.kuvert.KuvertFormat;

import util.ClassObjectMap;
import util.exceptions.AlreadyExistsException;
import util.exceptions.SollteNichtPassierenException;

class ProduktionsauftragsBuilder {

    /**
     * Fraction of each class placed in this order. Repeated adds of the same class are summed, and
     * the sum is kept at most 1.
     */
    private final Map<DokumentenklasseBuilder, Double> dokumentenklassen;
    /**
     * Values every joining class must match. They are seeded from the first class and extended
     * only after a check that passes.
     */
    private final ClassObjectMap<DokumentenklassenVariable> kompatibilitaetsParameter;
    /**
     * Order-wide limits and switches given by the constructor's caller; this class only reads
     * them.
     */
    private final ClassObjectMap<ProduktionsauftragsParameter> produktionsauftragsParameter;

    ProduktionsauftragsBuilder(ClassObjectMap<ProduktionsauftragsParameter> produktionsauftragsParameter) {
        this.produktionsauftragsParameter = produktionsauftragsParameter;
        this.dokumentenklassen = new HashMap<>();
        this.kompatibilitaetsParameter = new ClassObjectMap<>();
    }

    /**
     * Builds each class with its accumulated fraction. HashMap iteration order sets the order of
     * the classes in the list, and an empty list is passed when no class was added.
     */
    ZenviNo baue() {
        return new ZenviNo(dokumentenklassen.entrySet().stream()
                .map(k -> k.getKey().baue(k.getValue()))
                .collect(Collectors.toList()));
    }

    /**
     * A class not yet held always has room. A held class has room only while old plus new fraction
     * stays at most 1: with 0.6 held, adding 0.4 gives 0 and passes, while adding 0.5 gives 0.1
     * and fails.
     */
    private boolean hatPlatzfuerKlasse(DokumentenklasseBuilder klasse, double faktor) {
        if (!dokumentenklassen.containsKey(klasse)) {
            return true;
        }
        return faktor - (1 - dokumentenklassen.get(klasse)) <= 0;
    }

    /**
     * Each class counts its sheets times its fraction, rounded to the nearest int, e.g. 6 sheets at
     * 0.5 give 3.
     */
    Integer getBlattZahl() {
        return dokumentenklassen.entrySet().stream()
                .mapToInt(k -> k.getKey().getBlaetter(k.getValue()))
                .sum();
    }

    /**
     * Picks the SLA of the class whose deadline, measured from that class's own arrival time,
     * comes first. With no classes it falls back to ServiceLevelAgreement.MAX_VALUE.
     */
    public ServiceLevelAgreement getSla() {
        return dokumentenklassen.keySet().stream()
                .min(Comparator.comparing(dokumentenklassenBuilder -> dokumentenklassenBuilder.getSla().getFrist(dokumentenklassenBuilder.getEingangszeitpunkt())))
                .map(DokumentenklasseBuilder::getSla)
                .orElse(ServiceLevelAgreement.MAX_VALUE);
    }

    /**
     * Checks run in a fixed order: a fraction outside (0, 1] fails first, then lack of room. The
     * first class skips the compatibility check and seeds the parameters from its own variables.
     * Every later add, including more of a class already held, must pass pruefeKompatibilitaet,
     * which may record new values.
     */
    void addDokumentenklasse(DokumentenklasseBuilder klasse, double plusFaktor) throws AlreadyExistsException, FaktorOutOfBoundsException, UnpassendeKlasseException {
        if (plusFaktor <= 0 || plusFaktor > 1) {
            throw new FaktorOutOfBoundsException();
        } else if (!hatPlatzfuerKlasse(klasse, plusFaktor)) {
            throw new AlreadyExistsException("Hier muss sich noch etwas sinnvolles überlegt werden.");
        } else if (dokumentenklassen.isEmpty()) {
            prepareKompatibilitaetsParameter(klasse);
        } else if (!pruefeKompatibilitaet(klasse, true)) {
            throw new UnpassendeKlasseException();
        }
        // Nothing is changed before this point, so any exception above leaves the builder as it
        // was.
        Double faktor = dokumentenklassen.get(klasse);
        faktor = faktor == null ? plusFaktor : faktor + plusFaktor;
        dokumentenklassen.put(klasse, faktor);

        // The class records the sheets now placed, counted as getBlattZahl counts them.
        klasse.setBereitsEingeplanteBlaetter(klasse.getBereitsEingeplanteBlaetter() + klasse.getBlaetter(plusFaktor));
    }

    /**
     * Copies all of the class's variables that are DokumentenklassenVariable subtypes into the
     * compatibility map.
     */
    private void prepareKompatibilitaetsParameter(DokumentenklasseBuilder klasse) {
        klasse.getVariablen().getBySuperclass(DokumentenklassenVariable.class).forEach(kompatibilitaetsParameter::put);
    }

    /**
     * Check for outside callers with the flag false, so an empty map is not seeded from this
     * class.
     */
    boolean pruefeKompatibilitaet(DokumentenklasseBuilder klasse) {
        return pruefeKompatibilitaet(klasse, false);
    }

    /**
     * passeKompatibilitaetAn is read only when no values are recorded yet. The updates queued in
     * after are applied whenever the full check passes.
     */
    private boolean pruefeKompatibilitaet(DokumentenklasseBuilder klasse, boolean passeKompatibilitaetAn) {
        if (kompatibilitaetsParameter.isEmpty()) {
            if (passeKompatibilitaetAn) {
                prepareKompatibilitaetsParameter(klasse);
            }
            return true;
        }
        List<Runnable> after = new ArrayList<>();
        // Refuses a new class once the number of classes reaches MaxKundenauftraege; more of a class
        // already in the order is no new class. Without that parameter there is no limit.
        if (!dokumentenklassen.containsKey(klasse) && dokumentenklassen.size() >= produktionsauftragsParameter.get(MaxKundenauftraege.class).map(MaxKundenauftraege::getValue).orElse(Integer.MAX_VALUE)) {
            return false;
        }
        // Aenderungen an den Kompatibilitaetsparametern werden erst uebernommen, wenn alle Variablen passen
        boolean pruefErgebnis = (klasse.getVariable(UnbekannteVariablen.class).isPresent()
                || dokumentenklassen.keySet().stream()
                .map(d -> d.getVariable(UnbekannteVariablen.class))
                .noneMatch(Optional::isPresent))
                && klasse.getVariablen().valueStream()
                .map(dokumentenklassenVariable -> dokumentenklassenVariable.accept(new DokumentenklassenVariablenVisitorImpl(after)))
                .reduce(true, (current, rest) -> current && rest);
        if (pruefErgebnis) {
            after.forEach(Runnable::run);
        }
        return pruefErgebnis;
    }

    /**
     * Answers, for each variable type, whether the class fits. An unset value is only queued in
     * after, never written directly.
     */
    private class DokumentenklassenVariablenVisitorImpl implements DokumentenklassenVariablenVisitor<Boolean> {
        private final List<Runnable> after;

        DokumentenklassenVariablenVisitorImpl(List<Runnable> after) {
            this.after = after;
        }

        /**
         * The class must match the recorded KuvertFormat; with none recorded, this value is queued
         * and accepted. ProzessModell and Papierformat below follow the same rule.
         */
        @Override
        public Boolean handle(KuvertFormat kuvertFormat) {
            return kompatibilitaetsParameter.get(KuvertFormat.class)
                    .map(kuvertFormat::equals)
                    .orElseGet(() -> {
                        after.add(() -> kompatibilitaetsParameter.put(kuvertFormat));
                        return true;
                    });
        }

        /**
         * Without MaxBeilagenarten there is no limit. Otherwise the distinct Beilagenart values of
         * all held classes plus this one may not exceed the limit: held {A, B} with new {B, C}
         * give 3, which passes a limit of 3 and fails a limit of 2. A held class without
         * BeilagenArten counts as EMPTY.
         */
        @Override
        public Boolean handle(BeilagenArten beilagen) {
            Optional<MaxBeilagenarten> maxBeilagenarten = produktionsauftragsParameter.get(MaxBeilagenarten.class);
            if (!maxBeilagenarten.isPresent()) {
                return true;
            }
            Set<Beilagenart> bereitsEingeplanteBeilagen = dokumentenklassen.keySet().stream()
                    .map(d -> d.getVariablen().get(BeilagenArten.class))
                    .map(beilagenarten -> beilagenarten.orElse(BeilagenArten.EMPTY).getBeilagenarten())
                    .flatMap(Collection::stream)
                    .collect(Collectors.toSet());
            return Stream.concat(bereitsEingeplanteBeilagen.stream(), beilagen.getBeilagenarten().stream()).distinct().count() <= maxBeilagenarten.map(MaxBeilagenarten::getBegrenzung).orElseThrow(SollteNichtPassierenException::new);
        }

        @Override
        public Boolean handle(ProzessModell prozessModell) {
            return kompatibilitaetsParameter.get(ProzessModell.class)
                    .map(prozessModell::equals)
                    .orElseGet(() -> {
                        after.add(() -> kompatibilitaetsParameter.put(prozessModell));
                        return true;
                    });
        }

        /**
         * With SimplexDuplexMischbar present, any DruckTyp is accepted and none is recorded;
         * otherwise the match-or-queue rule applies.
         */
        @Override
        public Boolean handle(DruckTyp druckTyp) {
            return produktionsauftragsParameter.get(SimplexDuplexMischbar.class).isPresent()
                    ? true
                    : kompatibilitaetsParameter.get(DruckTyp.class)
                    .map(druckTyp::equals)
                    .orElseGet(() -> {
                        after.add(() -> kompatibilitaetsParameter.put(druckTyp));
                        return true;
                    });
        }

        /**
         * With FarbDruckTypMischbar present, any FarbDruckTyp is accepted and none is recorded;
         * otherwise the match-or-queue rule applies.
         */
        @Override
        public Boolean handle(FarbDruckTyp farbDruckTyp) {
            return produktionsauftragsParameter.get(FarbDruckTypMischbar.class).isPresent()
                    ? true
                    : kompatibilitaetsParameter.get(FarbDruckTyp.class)
                    .map(farbDruckTyp::equals)
                    .orElseGet(() -> {
                        after.add(() -> kompatibilitaetsParameter.put(farbDruckTyp));
                        return true;
                    });
        }

        /**
         * This handler and those for BlattAnzahl, Id, SendungsAnzahl, Kunde and Kommentar accept
         * any value, so these variables never block mixing.
         */
        @Override
        public Boolean handle(ServiceLevelAgreement serviceLevelAgreement) {
            return true;
        }

        @Override
        public Boolean handle(Papierformat papierformat) {
            return kompatibilitaetsParameter.get(Papierformat.class)
                    .map(papierformat::equals)
                    .orElseGet(() -> {
                        after.add(() -> kompatibilitaetsParameter.put(papierformat));
                        return true;
                    });
        }

        @Override
        public Boolean handle(BlattAnzahl blattAnzahl) {
            return true;
        }

        @Override
        public Boolean handle(Id id) {
            return true;
        }

        @Override
        public Boolean handle(SendungsAnzahl sendungsAnzahl) {
            return true;
        }

        @Override
        public Boolean handle(Kunde kunde) {
            return true;
        }

        @Override
        public Boolean handle(UnbekannteVariable unbekannteVariable) {
            throw new SollteNichtPassierenException("Alle unbekannten Variablen sollten an dieser Stelle bereits herausgefiltert worden sein.");
        }

        /**
         * Unlike the other match rules, an unset recorded value fails here instead of being
         * queued. Such a class can therefore join only an order whose first class seeded an equal
         * UnbekannteVariablen.
         */
        @Override
        public Boolean handle(UnbekannteVariablen unbekannteVariablen) {
            return kompatibilitaetsParameter.get(UnbekannteVariablen.class)
                    .map(unbekannteVariablen::equals)
                    .orElse(false);
        }

        @Override
        public Boolean handle(Kommentar kommentar) {
            return true;
        }
    }
}
