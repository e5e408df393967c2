package planung.wochenplanung;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.VoraussichtlicheDokumentenklasse;
import auftraege.auftragsBildungsParameter.MaxKundenauftraege;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import maschine.Maschine;
import maschine.faehigkeit.MaschinenFaehigkeit;

import planung.Begruendung;
import planung.MittelfristigePlanung;
import planung.Schicht;
import planung.SchichtZeit;

import zenvino.ZenviNoServiceImpl;

import elvilix.Produktionsplaner;

import util.Fraction;
import util.Pair;
import util.exceptions.SollteNichtPassierenException;

import zeit.eintraege.UhrzeitZeitraum;
import zeit.eintraege.Zeitraum;

/**
 * Gemäß dieser Strategie werden die Wochenschichten "nacheinander"abgearbeitet.
 * D.h. wir erstellen am den Wochenschichtplan für den ersten Tag und alle Schichten die zu diesem Wochentag gehören,
 * bevor wir am den Wochenschichtplan für den zweiten Tag erstellen
 */
public final class StandardStrategie implements PlanungsStrategie {

    private static volatile StandardStrategie instance;

    private StandardStrategie() {

    }

    public static StandardStrategie getInstance() {
        if (instance == null) {
            instance = new StandardStrategie();
        }
        return instance;
    }

    @Override
    public MittelfristigePlanung erstelleMittelfristigePlanung(Zeitraum zeitraum, Collection<SchichtZeit> schichtZeiten, List<Dokumentenklasse> dokumentenklassen, Collection<VoraussichtlicheDokumentenklasse> voraussichtlicheDokumentenklassen, Collection<Maschine> maschinen, Fraction produktionssatz) {
        List<Schicht> schichten = this.erstelleSchichtenFuerZeitraum(schichtZeiten, zeitraum);
        // Sorted by start so that earlier shifts are filled first and claim the orders with the
        // nearest deadlines.
        schichten.sort(Comparator.comparing(schicht -> schicht.getZeitraum().getVon()));

        // Each scenario runs asynchronously on the common pool and gets its own shift list from
        // copy and its own ArrayList of document classes, because planning sorts, appends to and
        // removes from these lists.
        CompletableFuture<Pair<List<Schicht>, Map<ZenviNo, Begruendung>>> bestCase = CompletableFuture.supplyAsync(() -> erstelleOptimalenSchichtplan(copy(schichten), maschinen, new ArrayList<>(dokumentenklassen), voraussichtlicheDokumentenklassen, produktionssatz, MittelfristigePlanung.SZENARIO.BestCase, schichtZeiten));
        CompletableFuture<Pair<List<Schicht>, Map<ZenviNo, Begruendung>>> averageCase = CompletableFuture.supplyAsync(() -> erstelleOptimalenSchichtplan(copy(schichten), maschinen, new ArrayList<>(dokumentenklassen), voraussichtlicheDokumentenklassen, produktionssatz, MittelfristigePlanung.SZENARIO.AverageCase, schichtZeiten));
        CompletableFuture<Pair<List<Schicht>, Map<ZenviNo, Begruendung>>> worstCase = CompletableFuture.supplyAsync(() -> erstelleOptimalenSchichtplan(copy(schichten), maschinen, new ArrayList<>(dokumentenklassen), voraussichtlicheDokumentenklassen, produktionssatz, MittelfristigePlanung.SZENARIO.WorstCase, schichtZeiten));

        try {
            // get blocks until the scenario is done; calling it twice on a finished future returns
            // the same pair.
            return MittelfristigePlanung.create(bestCase.get().getFirst(), bestCase.get().getSecond(), averageCase.get().getFirst(), averageCase.get().getSecond(), worstCase.get().getFirst(), worstCase.get().getSecond());
        } catch (InterruptedException | ExecutionException e) {
            throw new SollteNichtPassierenException("es ist ein Fehler beim Ausführen des CompletableFuture passiert :(");
        }
    }

    private List<Schicht> copy(List<Schicht> schichten) {
        return schichten.stream().map(Schicht::copy).collect(Collectors.toList());
    }


    /**
     * Fills the shifts in order and returns them with every order left unplanned and its reason.
     * Forecast orders appended for one shift stay in the list for all following shifts.
     */
    private Pair<List<Schicht>, Map<ZenviNo, Begruendung>> erstelleOptimalenSchichtplan(List<Schicht> schichten, Collection<Maschine> maschinen, List<Dokumentenklasse> dokumentenklassen, Collection<VoraussichtlicheDokumentenklasse> voraussichtlicheDokumentenklassen, Fraction produktionssatz, MittelfristigePlanung.SZENARIO szenario, Collection<SchichtZeit> schichtzeiten) {
        Map<ZenviNo, Begruendung> uebrigeAuftraege = new HashMap<>();
        List<ZenviNo> produktionsAuftraege = dokumentenklassenToProduktionsauftraege(dokumentenklassen);
        produktionsAuftraege.sort(Comparator.comparing(ZenviNo::getFrist));
        for (Schicht schicht : schichten) {
            switch (szenario) {
                case BestCase:
                    // Tue nichts weil die produktionsAuftraege bereits die Liste von den echten dokumentenklassen enthalten
                    break;
                // The second argument is the number of shifts the forecast's window spans; for a
                // two-day window with two shift times per day it is 4.
                case AverageCase:
                    // add voraussichtliche DokumentenKlassen - errechnetet mit average case
                    produktionsAuftraege.addAll(dokumentenklassenToProduktionsauftraege(
                            voraussichtlicheDokumentenklassen.stream()
                                    .map(v -> v.toDokumentenklasseAverageCase(schicht.getZeitraum().getVon(), berechneAnzahlDerSchichtenInDieDieseVoraussichtlicheDokumentenklasseFallenKoennte(v, schichtzeiten)))
                                    .filter(Optional::isPresent)
                                    .map(Optional::get)
                                    .collect(Collectors.toList())));
                    break;
                // Only forecast classes whose id is not yet in the list are added; the check runs
                // before this shift's additions, and orders planned in earlier shifts have already
                // left the list.
                case WorstCase:
                    // add voraussichtliche DokumentenKlassen - errechnetet mit worst case
                    produktionsAuftraege.addAll(dokumentenklassenToProduktionsauftraege(
                            voraussichtlicheDokumentenklassen.stream()
                                    .map(v -> v.toDokumentenklasseWorstCase(schicht.getZeitraum().getVon()))
                                    .filter(Optional::isPresent)
                                    .map(Optional::get)
                                    // nur die voraussichtlichen Dokumentenklassen hinzufügen, für die noch kein Zenvino existiert
                                    .filter(dokumentenklasse -> produktionsAuftraege.stream().noneMatch(zenviNo -> zenviNo.getDokumentenklassen().stream().anyMatch(dokumentenklasseDesProduktionsauftrags -> dokumentenklasse.getId().equals(dokumentenklasseDesProduktionsauftrags.getId()))))
                                    .collect(Collectors.toList())));
                    break;
                default:
                    throw new SollteNichtPassierenException("Hier muss ein weiteres Szenario aus MittelfristigePlanung.SZENARIO implementiert werden");
            }
            // putAll overwrites, so a later reason for the same order replaces an earlier one.
            uebrigeAuftraege.putAll(befuelleSchicht(schicht, produktionsAuftraege, maschinen, produktionssatz));
        }
        // Whatever is still in the list after the last shift is marked AlleSchichtenVoll,
        // replacing any reason recorded before.
        produktionsAuftraege.forEach(p -> uebrigeAuftraege.put(p, Begruendung.AlleSchichtenVoll));
        return Pair.create(schichten, uebrigeAuftraege);
    }

    private int berechneAnzahlDerSchichtenInDieDieseVoraussichtlicheDokumentenklasseFallenKoennte(VoraussichtlicheDokumentenklasse v, Collection<SchichtZeit> schichtzeiten) {
        // Builds the shifts for the forecast's window from the same shift times and counts them.
        return erstelleSchichtenFuerZeitraum(schichtzeiten, v.getZeitraum()).size();
    }

    private List<ZenviNo> dokumentenklassenToProduktionsauftraege(List<Dokumentenklasse> dokumentenklassen) {
        return new ZenviNoServiceImpl().erstelleProduktionsauftraege(Stream.of(new MaxKundenauftraege(1)).collect(Collectors.toSet()), dokumentenklassen).getSecond();
    }

    /**
     * Für eine bestimmte Schicht sollen neue Maschinen auf Dokumentenklassen "gebucht" werden:
     * 1. Wir wählen die fristlich nächste Dokumentenklasse
     * 2. Wir wählen pro benötigter Fähigkeit die qualifizierten Maschinen aus, die den Auftrag bearbeiten können.
     * 3. Wir verteilen die Dokumentenklassen auf die Maschinen.
     * => Greedy-Ansatz
     *
     * @param schicht ist auf welche für die eine Maschine begonnen werden soll ein Zenvino zu bearbeiten.
     * @param produktionsAuftraege sind die auf Eintritt wartenden Aufträge
     * @param maschinen die für die Schicht nutzbaren Maschinen
     * @param produktionssatz Wieviel Produktion 1 Minute entspricht
     * @return die nicht eingeplanten Aufträge mit ihrer Begründung
     */
    private Map<ZenviNo, Begruendung> befuelleSchicht(Schicht schicht, List<ZenviNo> produktionsAuftraege, Collection<Maschine> maschinen, Fraction produktionssatz) {
        Map<ZenviNo, Begruendung> uebrigeAuftraege = new HashMap<>();
        // Sorted again because orders appended for this shift break the deadline order; the greedy
        // loop must see the nearest deadline first.
        produktionsAuftraege.sort(Comparator.comparing(ZenviNo::getFrist));
        Produktionsplaner produktionsplaner = new Produktionsplaner();

        Iterator<ZenviNo> zenviNoIterator = produktionsAuftraege.iterator();

        while (zenviNoIterator.hasNext()) {
            ZenviNo zenviNo = zenviNoIterator.next();
            // wenn die Frist vor dem Ende der Schicht liegt - d.h. wir sind schon nicht mehr im SLA
            if (zenviNo.getFrist().isBefore(schicht.getZeitraum().getBis())) {
                uebrigeAuftraege.put(zenviNo, Begruendung.SLAVerpennt);
                zenviNoIterator.remove();
                continue;
            }
            // Capabilities are handled in key order, which needs MaschinenFaehigkeit to be
            // comparable and keeps the result independent of map order.
            List<Map.Entry<MaschinenFaehigkeit, Collection<Maschine>>> entries = produktionsplaner.getQualifizierteMaschinenProBenoetigteFaehigkeit(maschinen, zenviNo).entrySet().stream().sorted(Comparator.comparing(Map.Entry::getKey)).collect(Collectors.toList());
            Iterator<Map.Entry<MaschinenFaehigkeit, Collection<Maschine>>> listeVonMaschinenListenProBenoetigteFaehigkeitIterator = entries.iterator();
            while (listeVonMaschinenListenProBenoetigteFaehigkeitIterator.hasNext()) {
                Map.Entry<MaschinenFaehigkeit, Collection<Maschine>> entry = listeVonMaschinenListenProBenoetigteFaehigkeitIterator.next();
                // Maschinen nach der benötigten Bearbeitungszeit für den Auftrag sortieren
                List<Maschine> maschinenListe = entry.getValue()
                        .stream()
                        .sorted(Comparator.comparing(maschine -> maschine.berechneBenoetigteZeit(zenviNo)))
                        .collect(Collectors.toList());
                // wenn keine Maschine verfügbar ist, dann können wir den Auftrag nicht einplanen
                if (maschinenListe.isEmpty()) {
                    // Wichtig ist zu vermerken WELCHE Faehigkeit das Problem ist.
                    uebrigeAuftraege.put(zenviNo, Begruendung.erstelleBegruendungFuerFaehigkeit(entry.getKey()));
                    // daher bereits eingeplante Teile des Auftrags wieder von den Maschinen entfernen
                    schicht.getMaschinenProduktionsauftraegeMap().values().forEach(auftraege -> auftraege.remove(zenviNo));
                    // The order is removed from the list, so later shifts do not try it again.
                    zenviNoIterator.remove();
                    break;
                }
                // After the loop this holds the accepting machine, or the last one tried when none
                // accepted; the list is non-empty here, so it is never null.
                Maschine maschineDieDenAuftragHabenSollte = null;
                // If no machine accepts, the check after this loop moves on to the next order; the
                // order stays in the list for later shifts, and capabilities already placed here
                // are taken off this shift's machines again.
                for (Maschine maschine : maschinenListe) {
                    maschineDieDenAuftragHabenSollte = maschine;
                    // Wenn die Schicht annimmt, dann brechen wir ab und setzen den Auftrag von der Liste.
                    if (schicht.addZenvino(zenviNo, maschine, produktionssatz)) {
                        // The order leaves the list only once its last capability is placed;
                        // otherwise the next capability is planned.
                        if (!listeVonMaschinenListenProBenoetigteFaehigkeitIterator.hasNext()) {
                            zenviNoIterator.remove();
                        }
                        break;
                    }
                }
                // prüfe ob die Schicht den Auftrag umsetzen kann
                if (!schicht.getDokumentenklassen(maschineDieDenAuftragHabenSollte).containsAll(zenviNo.getDokumentenklassen())) {
                    // die Schicht ist für den Auftrag nicht geeignet - bereits eingeplante Teile entfernen, nächsten Zenvino
                    schicht.getMaschinenProduktionsauftraegeMap().values().forEach(auftraege -> auftraege.remove(zenviNo));
                    break;
                }
            }
        }
        // Holds only orders rejected in this shift; orders that did not fit stay in the caller's
        // list without an entry.
        return uebrigeAuftraege;
    }

    /**
     * Erstellt für jeden Tag des Zeitraums je eine Schicht pro passender Schichtzeit.
     *
     * @param schichtZeiten ist eine List mit den Schichtzeiten für alle Wochentage
     * @param zeitraum      für den die Schichtplan Folge erstellt werden soll.
     * @return eine Liste an Schichten für den Zeitraum
     */
    public List<Schicht> erstelleSchichtenFuerZeitraum(Collection<SchichtZeit> schichtZeiten, Zeitraum zeitraum) {

        // Zuerst speicher wir uns alle SchichtenZuZeiten auf Basis des Wochentages damit wir effizient darauf zugreifen können.
        Map<DayOfWeek, List<SchichtZeit>> wochentagSchichtzeitenMap = schichtZeiten.stream().collect(Collectors.groupingBy(SchichtZeit::getWochentag));

        // Erstelle 1 Schicht für die jeweiligen Schichtzeiten innerhalb des Zeitraums
        List<Schicht> schichtPlan = new LinkedList<>();
        // Each day is handled separately; weekdays without shift times yield no shift.
        Collection<Zeitraum> tagesZeitraeume = zeitraum.splitInEinzelneTage();
        Iterator<Zeitraum> tagesZeitraeumeIterator = tagesZeitraeume.iterator();
        while (tagesZeitraeumeIterator.hasNext()) {
            Zeitraum tagesZeitraum = tagesZeitraeumeIterator.next(); // erhalte alle Zeiträume, bei denen je ein Tag liegt und nur der Anfang und das Ende uhrzeitabhängig sind.
            if (wochentagSchichtzeitenMap.containsKey(tagesZeitraum.getWochentag())) {
                // Wir holen uns die Schichtzeiten des aktuellen Wochentages
                List<UhrzeitZeitraum> uhrzeitraeumeDesTages = wochentagSchichtzeitenMap
                        .get(tagesZeitraum.getWochentag())
                        .stream().map(SchichtZeit::getUhrzeitRaum).collect(Collectors.toList());
                // versuche die Uhrzeiten eines Tages in denen gearbeitet werden kann auf den Zeitraum der es uns an diesem Tag möglich ist Produktionsaufträge anzunehmen zu begrenzen.
                for (UhrzeitZeitraum current : uhrzeitraeumeDesTages) {
                    // nur Schichtzeiten, deren Ende nicht nach dem Ende des Tageszeitraums liegt
                    if (tagesZeitraum.getBis().toLocalTime().isAfter(current.getBis()) || tagesZeitraum.getBis().toLocalTime().equals(current.getBis())) {
                        // An end not after the start, such as 22:00 to 06:00, means the shift ends
                        // the next day; equal times give a 24-hour shift.
                        if (current.getBis().isAfter(current.getVon())) {
                            // die Schicht endet am selben Tag
                            LocalDateTime bis = tagesZeitraum.getVon().withHour(current.getBis().getHour()).withMinute(current.getBis().getMinute());
                            LocalDateTime von = tagesZeitraum.getVon().withHour(current.getVon().getHour()).withMinute(current.getVon().getMinute());
                            Zeitraum neueZeitraum = Zeitraum.create(von, bis);
                            Schicht schicht = Schicht.createOhneMaschinen(neueZeitraum);
                            schichtPlan.add(schicht);
                        } else {
                            // wenn wir bis in die Nacht arbeiten und dann erst am nächsten Tag wieder fertig werden
                            LocalDateTime von = tagesZeitraum.getVon().withHour(current.getVon().getHour()).withMinute(current.getVon().getMinute());
                            // Example: 22:00 to 06:00 on a Monday gives Monday 22:00 to Tuesday
                            // 06:00.
                            LocalDateTime bis = tagesZeitraum.getVon().plusDays(1).withHour(current.getBis().getHour()).withMinute(current.getBis().getMinute());
                            Zeitraum neueZeitraum = Zeitraum.create(von, bis);
                            Schicht schicht = Schicht.createOhneMaschinen(neueZeitraum);
                            schichtPlan.add(schicht);
                        }
                    }
                }
            }
        }
        // A LinkedList, which the caller sorts in place.
        return schichtPlan;
    }
}
