package simulation.SimulationsHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import maschine.Maschine;

import mensch.Mitarbeiter;

import elvilix.Belegung;
import elvilix.ErmittelteBelegungen;

import zeit.TypMitKalender;
import zeit.eintraege.BelegungsEintrag;

/**
 * Ein Helfer für den Simulationsdienst. Dazu gibt es Funktionen um überbuchte Maschinen und Mitarbeiter zu ermitteln.
 *
 * */
public final class UeberbuchungsHelper {

    /**
     * Private Konstruktur dient nur als Erinnerungsstütze, damit klar wird trotz dass es ein Standardkonstruktor gibt, dieser
     * nicht genutzt werden soll.
     * */
    private UeberbuchungsHelper() {


    }

    /**
     * Erstelle eine neue Instanz von dieser Klasse.
     *
     * @return  Das erzeugte Objekt.
     * */
    public static UeberbuchungsHelper create() {

        return new UeberbuchungsHelper();
    }

    /**
     * Ermittle alle ueberbuchten Mitarbeiter, also solche, deren Belegungen sich zeitlich überschneiden oder die für
     * eine ihrer Belegungen nicht verfügbar sind.
     *
     * @param ermittelteBelegungen  Die ermittelteBelegung, für die überbuchte Mitarbeiter ermittelt werden.
     * @return  Die ermittelten überbuchten Mitarbeiter.
     * */
    public Collection<Mitarbeiter> ermittleUeberbuchteMitarbeiter(final ErmittelteBelegungen ermittelteBelegungen) {

        return ermittleUeberbuchteTypenMitKalender(ermittelteBelegungen.getMitarbeiterbelegungen());
    }

    /**
     * Ermittle alle ueberbuchten Maschinen, also solche, deren Belegungen sich zeitlich überschneiden oder die für
     * eine ihrer Belegungen nicht verfügbar sind.
     *
     * @param ermittelteBelegungen  Die ermittelteBelegung, für die überbuchte Maschinen ermittelt werden.
     * @return  Die ermittelten überbuchten Maschinen.
     * */
    public Collection<Maschine> ermittleUeberbuchteMaschinen(final ErmittelteBelegungen ermittelteBelegungen) {

        return ermittleUeberbuchteTypenMitKalender(ermittelteBelegungen.getMaschinenbelegungen());
    }

    /**
     * Methode wird intern verwendet, damit Ressourcen (nämlich Maschienen und Mitarbeiter) bei der Belegungszeitenvergabe
     * berücksichtigt werden können:
     *  1. Sie müssen für die Belegten Zeiträume verfügbar sein
     *  2. Deren Belegungseinträge dürfen sich zeitlich nicht überschneiden
     *
     * @param belegungen    Die Belegungen je Ressource, deren Kalender und Verfügbarkeit überprüft werden.
     *
     * @return              Eine {@link Collection} mit allen Ressourcen, die überbucht sind.
     *
     * @param <T>           Der Typ der Ressource.
     * @param <K>           Der Typ der Belegung der Ressource.
     */
    private <T extends TypMitKalender, K extends Belegung<?>> Collection<T> ermittleUeberbuchteTypenMitKalender(
            final Map<T, K> belegungen) {

        // A set keeps each resource once, even if several checks would flag it. HashSet gives no
        // order.
        final Set<T> ueberbuchteTypen = new HashSet<>();

        for (Map.Entry<T, K> typUndBelegung : belegungen.entrySet()) {
            if (istUeberbucht(typUndBelegung.getKey(), typUndBelegung.getValue().getBelegung())) {

                ueberbuchteTypen.add(typUndBelegung.getKey());
            }
        }

        return ueberbuchteTypen;
    }

    /**
     * Prüfe, ob ein Typ mit Kalender für alle Belegungsereignisse verfügbar ist und zeitlich überschneidet sich kein Belegungsereignis.
     *
     * @param typ       Die Ressourcen die diese Prüfungen über ihre Kalender durchlaufen sollen.
     * @param belegung  Die Belegungseinträge der Ressource.
     * @param <T>       Typ der die Schnittstelle implementieren muss
     * @return          true, wenn die Ressource überbuchte Belegungseinträge besitzt, sonst wird false zurückgegeben
     */
    private <T extends TypMitKalender, K extends BelegungsEintrag> boolean istUeberbucht(final T typ,
                                                                                        final Collection<K> belegung) {

        // On an empty collection allMatch is true and no pairs exist, so a resource without
        // entries is never overbooked. If availability already fails, the overlap check is
        // skipped.
        boolean istFuerAlleBelegungenVerfuegbar =
                belegung.stream().allMatch(b -> typ.istVerfuegbar(b.getVon(), b.getBis()));

        // Überbucht, wenn nicht für alle Belegungen verfügbar oder wenn sich Belegungen überschneiden
        return !istFuerAlleBelegungenVerfuegbar ||
                !hatKeineUeberschneidendeBelegungen(belegung);
    }

    /**
     * Prüft, ob sich Belegungseinträge einer Ressource zeitlich überschneiden.
     *
     * @param belegungen Belegungseinträge, die die zeitlichen Überschneidung einer Ressource zeitlich überprüft.
     * @return true, wenn die Belegung eine Ressource sich nicht überschneidet, sonst wird false zurückgegeben
     */
    private boolean hatKeineUeberschneidendeBelegungen(final Collection<? extends BelegungsEintrag> belegungen) {

        // Every ordered pair is compared, so each pair is checked twice and n entries cost n²
        // calls. The loop stops at the first overlap.
        for (BelegungsEintrag belegungsEintrag : belegungen) {
            for (BelegungsEintrag belegungsEintragZumVergleichen : belegungen) {
                if (liegtUeberschneidungVor(belegungsEintrag, belegungsEintragZumVergleichen)) {

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Prüft, ob 2 Belegungseinträge sich zeitlich überschneiden. Ist das der Fall, so wird <code>true</code> zurückgegeben,
     * sonst <code>false</code>. Ein Eintrag wird nicht mit sich selbst verglichen.
     *
     * @param belegungsEintrag                  Der zu überprüfende Belegungseintrag
     * @param belegungsEintragZumVergleichen    Der zweite Belegungseintrag, zum überprüfen der zeitlichen Überschneidung.
     * @return Es wird true im Falle von einer Überscheidung zurückgegeben
     */
    private boolean liegtUeberschneidungVor(final BelegungsEintrag belegungsEintrag,
                                            final BelegungsEintrag belegungsEintragZumVergleichen) {
        // The comparison is by reference, so only the same object is skipped. Two distinct but
        // equal entries with the same period count as an overlap.
        if (belegungsEintrag != belegungsEintragZumVergleichen) {
            return belegungsEintrag.getZeitraum().ueberschneidet(belegungsEintragZumVergleichen.getZeitraum());
        } else {
            return false;
        }
    }
}
