package simulation.SimulationsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import maschine.Maschine;

import elvilix.ErmittelteBelegungen;
import elvilix.MaschinenBelegung;
import elvilix.MitarbeiterBelegung;

import util.Pair;

import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

/**
 * Die Klasse wird verwendet um die Ermittelten Belegungen zu beprüfen.
 * */
public final class BelegungsHelper {

    /**
     * Private Konstruktor, damit Instanzen nur über die Factory-Methode erzeugt werden.
     * */
    private BelegungsHelper() {

    }

    /**
     * Erzeuge eine neue Instanz von der Klasse {@linkplain BelegungsHelper}.
     *
     * @return  Den erzeugten BelegungsHelper.
     * */
    public static BelegungsHelper create() {

        return new BelegungsHelper();
    }

    /**
     * Ermittle alle Belegungen, für die die jeweils andere Belegungsart fehlt, also entweder werden MaschinenBelegungen
     * ohne dazugehörige MitarbeiterBelegung zurückgeliefert, oder eben MitarbeiterBelegungen ohne passende
     * MaschinenBelegungen. Nur Bedienzeiten an Maschinen müssen berücksichtigt werden.
     *
     * @param ermittelteBelegungen  Die Belegungen, auf die geprüft wird.
     * @return                      Alle Belegungen, für die die jeweils andere Belegungsart fehlt.
     * */
    public Pair<Collection<MaschinenBelegungEintrag>, Collection<MenschBelegungEintrag>> ermittleFehlendeBelegungen(
            final ErmittelteBelegungen ermittelteBelegungen) {

        // The first part of the result holds machine entries without a matching employee entry.
        // The second holds employee entries without a matching machine entry. A match needs the
        // same served machine plus gleicherZeitraumUndZenvino.
        Collection<MaschinenBelegungEintrag> maschinenBelegungen = new ArrayList<>();

        for (Maschine maschine : ermittelteBelegungen.getMaschinenbelegungen().keySet()) {

            // Per machine the entries go into a set, so equal entries of one machine are reported
            // once. The list then keeps the results of all machines. Every machine entry scans all
            // employee entries, so the cost grows with the product of both counts.
            maschinenBelegungen.addAll(ermittelteBelegungen.getMaschinenbelegungen().get(maschine)
                .getBelegung().stream()
                .filter(b -> !hatPassendeMitarbeiterBelegung(maschine, b, ermittelteBelegungen.getMitarbeiterbelegungen().values()))
                .collect(Collectors.toSet()));
        }

        // Collecting into one set merges equal entries, even when they come from different
        // employees.
        final Collection<MenschBelegungEintrag> mitarbeiterBelegungen = ermittelteBelegungen.getMitarbeiterbelegungen().values().stream()
            .flatMap(b -> b.getBelegung().stream())
            .filter(b -> !hatPassendeMaschinenBelegung(b, ermittelteBelegungen.getMaschinenbelegungen()))
            .collect(Collectors.toSet());

        return Pair.create(maschinenBelegungen, mitarbeiterBelegungen);
    }

    /**
     * Prüfe ob der übergebenen Maschienenbelegungseintrag, für einen übergebene Maschiene eine Mitarbeiterbelegung besitzt.
     *
     * @param maschine                      Die Maschiene, für die geprüft werden soll.
     * @param maschinenBelegungEintrag      Der MAschinenbelegungseintrag, für den eine passende Mitarbeiterbelegung gesucht wird.
     * @param mitarbeiterbelegungen         Die MitarbeiterBelegungen, von der der Zeitraum und der Zenvino
     *                                      mit der Maschienenbelegung eines Mitarbeiters verglichen werden.
     * @return                              <code>true<code/>, wenn eine passende Mitarbeiterbelegung zum Zeitraum und
     *                                      Zenvino gefunden wurde, die eine Bedienzeit and er Maschiene hat,
     *                                      sonst <code>false</code>.
     * */
    private boolean hatPassendeMitarbeiterBelegung(final Maschine maschine,
                                                   final MaschinenBelegungEintrag maschinenBelegungEintrag,
                                                   final Collection<MitarbeiterBelegung> mitarbeiterbelegungen) {

        // The employee must operate exactly this machine; a matching period and order alone is not
        // enough.
        return mitarbeiterbelegungen.stream()
            .flatMap(mb -> mb.getBelegung().stream())
            .anyMatch(mb -> mb.getMaschineDieBedientWird().equals(maschine) && mb.gleicherZeitraumUndZenvino(maschinenBelegungEintrag));
    }

    /**
     * Prüfe ob der übergebenen Mitarbeiterbelegungseintrag, für einen zugehöriges {@linkplain  MenschBelegungEintrag#getMaschineDieBedientWird()}
     * eine passende Maschinenbelegung besitzt.
     *
     * @param menschBelegungEintrag                 Der Mitarbeiterbelegungseintrag, für den geprüft werden soll.
     * @param maschinenbelegungen                   Alle Maschinenbelegungen, damit passende Belegungen gesucht werden können.
     * @return                                       <code>true<code/>, wenn eine passende Maschinenbelegung zum Zeitraum und
     *                                      Zenvino an der bedienten Maschiene gefunden wurde,
     *                                      sonst <code>false</code>.
     * */
    private boolean hatPassendeMaschinenBelegung(final MenschBelegungEintrag menschBelegungEintrag,
                                                 final Map<Maschine, MaschinenBelegung> maschinenbelegungen) {

        // Only the map entry of the served machine can match. If that machine has no entry in the
        // map, the result is false and the employee entry is reported as missing.
        for(Map.Entry<Maschine, MaschinenBelegung> maschineUndBelegungen : maschinenbelegungen.entrySet()) {
            if (maschineUndBelegungen.getKey().equals(menschBelegungEintrag.getMaschineDieBedientWird())) {

                if (maschineUndBelegungen.getValue().getBelegung().stream()
                        .anyMatch(mb -> mb.gleicherZeitraumUndZenvino(menschBelegungEintrag))) {

                    return true;
                }
            }
        }

        return false;
    }
}
