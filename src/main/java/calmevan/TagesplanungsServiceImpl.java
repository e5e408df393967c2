/*
 * Picks and runs a production plan for a day. Document classes become production orders, the
 * orders are assigned to machines and staff, and that assignment is checked and simulated against
 * the available material. planeUndSimuliere runs this chain once for one parameter set.
 * findeOptimaleParameterAus builds every combination of subsets of the given parameters, runs the
 * chain for each one, and returns the parameters whose result compares highest.
 * planeUndSimuliereMitOptimalenParameternAus then runs the chain again with those parameters. The
 * three services and the start time are fixed at construction and shared by every call.
 */
package calmevan;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;

import com.google.common.collect.Sets;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import maschine.Maschine;

import material.MaterialMitMessung;

import mensch.Mitarbeiter;

import zenvino.ZenviNoServiceImpl;
import zenvino.ProduktionsAuftragsService;

import elvilix.ErmittelteBelegungen;
import elvilix.MaschinenElvilixService;
import elvilix.Produktionsplaner;
import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.MaschinenSortierParameter.MaschinenSortierParameter;
import elvilix.SortierParameter.MitarbeiterSortierParameter.MitarbeiterSortierParameter;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.ZenviNoSortierParameter;
import elvilix.SortierParameter.ZuordnungsParameter;

import simulation.SimulationsErgebnis;
import simulation.SimulationsErgebnisBuilder;
import simulation.SimulationsService;
import simulation.SimulationsServiceImpl;
import simulation.exceptions.PruefungsException;
import simulation.exceptions.SimulationsException;

import util.Pair;

/**
 * Keeps no state between calls besides the final fields set in the constructor, and each method
 * builds its own maps and lists.
 */
public class TagesplanungsServiceImpl implements TagesplanungsService {

    private final ProduktionsAuftragsService produktionsAuftragsService;
    private final MaschinenElvilixService maschinenElvilixService;
    private final SimulationsService simulationsService;
    /**
     * Read only when building parameter variations, so planeUndSimuliere called directly plans
     * from whatever time its own MaschinenElvilixServiceParameter carries.
     */
    private final LocalDateTime startZeit;

    /**
     * Takes the time once, when the object is created, so an instance kept for a long time still
     * plans from that moment, not from each call.
     */
    public TagesplanungsServiceImpl() {
        this(LocalDateTime.now());
    }

    /**
     * The services are created here and not passed in, so changing the planning chain means
     * changing this constructor.
     */
    public TagesplanungsServiceImpl(LocalDateTime startZeit) {
        this.startZeit = startZeit;
        this.produktionsAuftragsService = new ZenviNoServiceImpl();
        this.maschinenElvilixService = new Produktionsplaner();
        this.simulationsService = new SimulationsServiceImpl();
    }

    @Override
    public Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> planeUndSimuliere(Collection<Dokumentenklasse> dokumentenklassen,
                                                                                     Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
                                                                                     List<Maschine> maschinen,
                                                                                     List<Mitarbeiter> mitarbeiter,
                                                                                     MaschinenElvilixServiceParameter maschinenElvilixServiceParameter,
                                                                                     Collection<MaterialMitMessung<?>> verfuegbaresMaterial) throws SimulationsException {
        // The order service splits the input: getFirst holds the document classes it hands back as
        // unassigned, and getSecond holds the production orders it created.
        Pair<Collection<Dokumentenklasse>, List<ZenviNo>> ergebnisErstelleProduktionsauftraege =
                produktionsAuftragsService.erstelleProduktionsauftraege(produktionsauftragsParameter, dokumentenklassen);

        Collection<Dokumentenklasse> nichtZugeordneteDokumentenklassen = ergebnisErstelleProduktionsauftraege.getFirst();
        List<ZenviNo> erstellteProduktionsauftraege = ergebnisErstelleProduktionsauftraege.getSecond();

        // Only the created orders reach machine and staff assignment; the unassigned classes skip
        // assignment and simulation and go straight into the returned pair.
        ErmittelteBelegungen ermittelteBelegungen = maschinenElvilixService.findeBelegungAberErzeugeKeineKalendereintraege(maschinen, mitarbeiter, erstellteProduktionsauftraege, maschinenElvilixServiceParameter);
        // A SimulationsException or PruefungsException from this chain is not caught here, and
        // findeOptimaleParameterAus relies on that to drop a failing variation.
        SimulationsErgebnis simulationsErgebnis = simulationsService.pruefeUndSimuliereProduktionsplanung(verfuegbaresMaterial, ermittelteBelegungen);

        return Pair.create(nichtZugeordneteDokumentenklassen, simulationsErgebnis);
    }

    @Override
    public Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter> findeOptimaleParameterAus(Collection<Dokumentenklasse> dokumentenklassen,
                                                                                                                      List<Maschine> maschinen,
                                                                                                                      List<Mitarbeiter> mitarbeiter,
                                                                                                                      Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
                                                                                                                      Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
                                                                                                                      MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {
        // Keys are result pairs and values the parameters that produced them; if two variations
        // yield equal result pairs, the later put replaces the earlier parameters.
        Map<Pair<Collection<Dokumentenklasse>, SimulationsErgebnis>, Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> ergebnisParameterMap = new HashMap<>();
        // The count is a product of power-set sizes. For example, two production parameters give 4
        // subsets; sort lists of 2, 1 and 1 entries give 4·2·2 sort variations, each multiplied by
        // the number of ZuordnungsParameter constants. That is 64 pairs per constant, and each
        // pair is a full planning and simulation run.
        List<Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> parameterVariationen =
                erzeugeParameterVariationenAus(produktionsauftragsParameter, maschinenElvilixServiceParameter);

        for(Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter> parameterVariation : parameterVariationen){
            Set<ProduktionsauftragsParameter> produktionsauftragsParameterVariation = parameterVariation.getFirst();
            MaschinenElvilixServiceParameter maschinenElvilixServiceParameterVariation = parameterVariation.getSecond();
            try {
                // The result pair becomes a map key, so its hash must not change afterwards;
                // findeBestesErgebnis works on copies for this reason.
                Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> ergebnisPlaneUndSimuliere = planeUndSimuliere(dokumentenklassen, produktionsauftragsParameterVariation, maschinen, mitarbeiter, maschinenElvilixServiceParameterVariation, verfuegbaresMaterial);
                ergebnisParameterMap.put(Pair.create(ergebnisPlaneUndSimuliere.getFirst(), ergebnisPlaneUndSimuliere.getSecond()), Pair.create(produktionsauftragsParameterVariation, maschinenElvilixServiceParameterVariation));
            }catch(SimulationsException | PruefungsException ignore) {
                // Variationen, deren Prüfung oder Simulation fehlschlägt, werden übersprungen
            }
        }

        // If every variation failed, the key set is empty and findeBestesSimulationsErgebnis
        // throws a SimulationsException. This call is outside the try, so that exception leaves
        // this method.
        Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> bestesErgebnis = findeBestesErgebnis(ergebnisParameterMap.keySet());
        // The chosen pair is one of this map's own keys, so the lookup finds the parameters stored
        // for it.
        return ergebnisParameterMap.get(bestesErgebnis);
    }

    @Override
    public Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> planeUndSimuliereMitOptimalenParameternAus(
            Collection<Dokumentenklasse> dokumentenklassen,
            List<Maschine> maschinen,
            List<Mitarbeiter> mitarbeiter,
            Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
            Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
            MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {

    // Every variation is simulated to find the winner, and then the winner is planned and
    // simulated once more below. The chosen run is therefore done twice.
    Pair<Set<ProduktionsauftragsParameter>,
         MaschinenElvilixServiceParameter> optimaleParameter =
            findeOptimaleParameterAus(
                    dokumentenklassen,
                    maschinen,
                    mitarbeiter,
                    verfuegbaresMaterial,
                    produktionsauftragsParameter,
                    maschinenElvilixServiceParameter);

    return planeUndSimuliere(
            dokumentenklassen,
            optimaleParameter.getFirst(),
            maschinen,
            mitarbeiter,
            optimaleParameter.getSecond(),
            verfuegbaresMaterial);
    }

    /**
     * Public, so callers can get the variations without simulating anything. The result is the
     * cross product of production parameter subsets and machine parameter variations, with the
     * production subset in the outer loop.
     */
    public List<Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> erzeugeParameterVariationenAus(Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
                                                                                                                                MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {
        List<Set<ProduktionsauftragsParameter>> produktionsauftragsParameterVariationen = erzeugeProduktionsauftragsParameterVariationenAus(produktionsauftragsParameter);
        List<MaschinenElvilixServiceParameter> maschinenElvilixServiceParameterVariationen = erzeugeMaschinenElvilixServiceParameterVariationenAus(maschinenElvilixServiceParameter);
        return kombiniereProduktionsauftragsParameterUndMaschinenElvilixServiceParameter(produktionsauftragsParameterVariationen, maschinenElvilixServiceParameterVariationen);
    }

    private List<Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> kombiniereProduktionsauftragsParameterUndMaschinenElvilixServiceParameter(List<Set<ProduktionsauftragsParameter>> produktionsauftragsParameterVariationen, List<MaschinenElvilixServiceParameter> maschinenElvilixServiceParameterVariationen) {
        // For each production subset, this emits every machine variation in list order, so the
        // size is the product of both list sizes, and an empty input list gives an empty result.
        return produktionsauftragsParameterVariationen.stream()
                .flatMap(produktionsauftragsParameter ->
                        maschinenElvilixServiceParameterVariationen.stream()
                                .map(maschinenElvilixServiceParameter ->
                                        Pair.create(produktionsauftragsParameter, maschinenElvilixServiceParameter)
                                )
                )
                .collect(Collectors.toList());
    }

    private List<Set<ProduktionsauftragsParameter>> erzeugeProduktionsauftragsParameterVariationenAus(Set<ProduktionsauftragsParameter> produktionsauftragsParameter) {
        // The power set includes both the empty set and the full set, so 3 parameters give 8 sets;
        // Guava rejects an input of more than 30 elements with an IllegalArgumentException.
        return new ArrayList<>(Sets.powerSet(produktionsauftragsParameter));
    }

    private List<MaschinenElvilixServiceParameter> erzeugeMaschinenElvilixServiceParameterVariationenAus(MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {

        // The LinkedHashSet drops repeated sort entries and keeps first-seen order. Each subset
        // turned back into an ArrayList therefore keeps the entries in their original relative
        // order. An empty sort list still yields one variation, the empty list.
        List<List<ZenviNoSortierParameter>> zenviNoSortierParameterVariationen =
                Sets.powerSet(new LinkedHashSet<>(maschinenElvilixServiceParameter.getProduktionsAuftragsSortierungsarten())).stream()
                        .map(ArrayList::new)
                        .collect(Collectors.toList());

        // Built the same way as the order sort variations, so duplicate machine sort entries count
        // once and an empty list gives one empty variation.
        List<List<MaschinenSortierParameter>> maschinenSortierParameterVariationen =
                Sets.powerSet(new LinkedHashSet<>(maschinenElvilixServiceParameter.getMaschinenSortierungsarten())).stream()
                        .map(ArrayList::new)
                        .collect(Collectors.toList());

        // Built like the two lists above; with n distinct staff sort entries there are 2^n
        // variations.
        List<List<MitarbeiterSortierParameter>> mitarbeiterSortierParameterVariationen =
                Sets.powerSet(new LinkedHashSet<>(maschinenElvilixServiceParameter.getMitarbeiterSortierungsarten())).stream()
                        .map(ArrayList::new)
                        .collect(Collectors.toList());

        // Every constant of ZuordnungsParameter is tried, whatever the given parameter held; only
        // the given parameter's three sort lists feed the variations.
        List<ZuordnungsParameter> zuordnungsParameterVariationen = Arrays.asList(ZuordnungsParameter.values());

        // Every variation plans from this service's start time, the one its command was given.
        return zenviNoSortierParameterVariationen.stream()
                .flatMap(produktionsSortierVariation ->
                        maschinenSortierParameterVariationen.stream()
                                .flatMap(maschinenSortierVariation ->
                                        mitarbeiterSortierParameterVariationen.stream()
                                                .flatMap(mitarbeiterSortierVariation ->
                                                        zuordnungsParameterVariationen.stream()
                                                                .map(zuordnungsParameterVariation ->
                                                                        new MaschinenElvilixServiceParameter(
                                                                                produktionsSortierVariation,
                                                                                maschinenSortierVariation,
                                                                                mitarbeiterSortierVariation,
                                                                                zuordnungsParameterVariation,
                                                                                this.startZeit
                                                                        )
                                                                )
                                                )
                                )
                )
                .collect(Collectors.toList());
    }


    /**
     * Builds a comparison view of each result in which nichtEingehalteneSlas is widened by the
     * classes left without a production order, so both count together when results are compared.
     * Each view maps back to its original pair, which the caller then looks up in its own map.
     */
    private Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> findeBestesErgebnis (
            Set<Pair<Collection<Dokumentenklasse>, SimulationsErgebnis>> uebrigeDokumentenklassenUndSimulationsErgebnisse){
        Map<SimulationsErgebnis, Pair<Collection<Dokumentenklasse>, SimulationsErgebnis>> bestesErgebnisMap = new HashMap<>();
        // One builder serves every entry, and each pass sets the same five fields again before
        // build.
        SimulationsErgebnisBuilder builder = SimulationsErgebnisBuilder.create();
        uebrigeDokumentenklassenUndSimulationsErgebnisse.forEach(e -> {
            // The classes are merged into a new collection, so the pair, a key of the caller's
            // map, keeps its hash and is still found there.
            Collection<Dokumentenklasse> uebrigeDokumentenklassen = new ArrayList<>(e.getFirst());
            SimulationsErgebnis simulationsErgebnis = e.getSecond();
            // Example: a result with unassigned classes [A] and SLA misses [B, C] is compared with
            // nichtEingehalteneSlas [A, B, C]; the other four fields are taken over unchanged.
            uebrigeDokumentenklassen.addAll(simulationsErgebnis.getNichtEingehalteneSlas());
            builder.pruefErgebnis(simulationsErgebnis.getPruefErgebnis())
                    .verbrauchteZeitProZenviNo(simulationsErgebnis.getVerbrauchteZeitProZenviNo())
                    .auslastungProMaschine(simulationsErgebnis.getAuslastungProMaschine())
                    .auslastungProMitarbeiter(simulationsErgebnis.getAuslastungProMitarbeiter())
                    .nichtEingehalteneSlas(uebrigeDokumentenklassen);
            // Views that are equal collide here, and only the last one put keeps its original
            // pair.
            bestesErgebnisMap.put(builder.build(), e);
        });
        SimulationsErgebnis bestesSimulationsErgebnis = findeBestesSimulationsErgebnis(bestesErgebnisMap.keySet());
        return bestesErgebnisMap.get(bestesSimulationsErgebnis);
    }

    /**
     * Ordering comes from SimulationsErgebnis.compareTo. Among equal maxima, the one returned
     * depends on the iteration order of the set, which a HashMap key set does not fix. An empty
     * set raises the SimulationsException.
     */
    private SimulationsErgebnis findeBestesSimulationsErgebnis(Set<SimulationsErgebnis> simulationsErgebnisse){
        return simulationsErgebnisse.stream()
                .max(SimulationsErgebnis::compareTo)
                .orElseThrow(() -> new SimulationsException("Das übergebene Set ist leer!"));
    }
}
