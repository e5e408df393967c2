package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import maschine.Maschine;
import maschine.faehigkeit.Kuvertieren;

import elvilix.SortierParameter.SortierReihenfolge;

import util.Pair;
import util.Wrapper;

/**
 * Sortiert Produktionsauftraege so, dass moeglichst wenige Umruestvorgaenge fuer Beilagen noetig sind.
 * <p>
 * Begonnen wird mit dem Zenvino mit den meisten Beilagenarten. Danach folgen alle Auftraege, die ohne Umruestung moeglich sind
 * (absteigend nach Beilagenanzahl), anschliessend der Auftrag mit den wenigsten Umruestungen, der als neue Referenz dient.
 */
public final class SortAnzahlGeringsterUmruestungenFuerBeilagen extends ZenviNoSortierParameter {

    /**
     * Liste an zu berücksichtigenden Maschinen, aus deren Kuvertier-Faehigkeiten die maximale Anzahl moeglicher Beilagen bestimmt wird.
     */
    private final List<Maschine> zuBeruecksichtigendeMaschinen;

    private SortAnzahlGeringsterUmruestungenFuerBeilagen(List<Maschine> zuBeruecksichtigendeMaschinen) {
        super(SortierReihenfolge.AUFSTEIGEND);
        this.zuBeruecksichtigendeMaschinen = zuBeruecksichtigendeMaschinen;
    }

    public static SortAnzahlGeringsterUmruestungenFuerBeilagen create(List<Maschine> zuBeruecksichtigendeMaschinen) {
        return new SortAnzahlGeringsterUmruestungenFuerBeilagen(zuBeruecksichtigendeMaschinen);
    }

    /**
     * Iteriert ueber alle Produktionsauftraege und ordnet sie nach der Anzahl noetiger Umruestvorgaenge zum jeweils vorherigen Auftrag.
     * @param produktionsAuftraege Liste an Produktionsauftraegen zum sortieren.
     */
    @Override
    public void specialSort(List<ZenviNo> produktionsAuftraege) {
        // Collects the new order. The input list is emptied by the loop and refilled from this at
        // the end, so the caller's list is reordered in place and must support remove and addAll.
        ArrayList<ZenviNo> ret = new ArrayList<>();

        Optional<ZenviNo> initOpt = produktionsAuftraege.stream()
                .max(Comparator.comparing(e -> e.getBeilagenArten().getBeilagenarten().size()));

        // An empty input skips everything and stays empty.
        if (initOpt.isPresent()) {
            Wrapper<ZenviNo> referenceObject = new Wrapper<>(initOpt.get());
            ret.add(referenceObject.get());
            produktionsAuftraege.remove(referenceObject.get());

            // Each pass removes at least one order from the input: either all zero-switch orders
            // or the cheapest remaining one. This guarantees the loop ends.
            do {
                Map<Boolean, List<Pair<ZenviNo, Integer>>> partitionierteAuftraege = produktionsAuftraege.stream()
                        .map(e -> {
                            // The capacity passed on is the largest getAnzahlMoeglicherBeilagen
                            // among Kuvertieren machines, or 0 if there is none. It is recomputed
                            // for every order.
                            int anzahlUmruestungen = referenceObject.get().getBeilagenArten().calculateUmruestvorgaengeZuNeuerBeilagenArt(
                                    e.getBeilagenArten(),
                                    zuBeruecksichtigendeMaschinen.stream()
                                            .map(Maschine::getFaehigkeit)
                                            .filter(Kuvertieren.class::isInstance)
                                            .map(Kuvertieren.class::cast)
                                            .max(Comparator.comparing(Kuvertieren::getAnzahlMoeglicherBeilagen))
                                            .map(Kuvertieren::getAnzahlMoeglicherBeilagen)
                                            .orElse(0)
                            );
                            return Pair.create(e, anzahlUmruestungen);
                        }).collect(Collectors.partitioningBy(o -> o.getSecond() == 0));

                // Orders needing no switch from the current reference follow it directly, most
                // Beilagen first. The reference does not change for them.
                partitionierteAuftraege.get(true).stream()
                        .map(Pair::getFirst)
                        .sorted(Comparator.comparing((ZenviNo e) -> e.getBeilagenArten().getAnzahl()).reversed())
                        .forEach(e -> {
                            ret.add(e);
                            produktionsAuftraege.remove(e);
                        });

                // Only the order with the fewest switches is taken. It becomes the reference for
                // the next pass.
                partitionierteAuftraege.get(false).stream()
                        .min(Comparator.comparing(Pair::getSecond)).ifPresent(e -> {
                            ret.add(e.getFirst());
                            produktionsAuftraege.remove(e.getFirst());

                            referenceObject.set(e.getFirst());

                        });
            } while (!produktionsAuftraege.isEmpty());
            produktionsAuftraege.addAll(ret);
        }
    }
}
