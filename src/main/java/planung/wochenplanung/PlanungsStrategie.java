package planung.wochenplanung;

import auftraege.Dokumentenklasse;
import auftraege.VoraussichtlicheDokumentenklasse;

import java.util.Collection;
import java.util.List;

import maschine.Maschine;

import planung.MittelfristigePlanung;
import planung.SchichtZeit;

import util.Fraction;

import zeit.eintraege.Zeitraum;

/**
 * Legt fest, mit welcher Strategie der Schichtplan erstellt werden soll.
 */
public interface PlanungsStrategie {

    /**
     * Erstellt eine mittelfristigePlnung für den Zeitraum, die Schichten enthält,
     * welche die übergebenen Dokumentenklassen beverarbeiten und dabei die übergebenen Maschinen nutzen.
     * @param zeitraum Zeitraum für den die Schichtplan Folge erstellt werden soll.
     * @param schichtZeiten Schichtzeiten in denen produziert werden kann (innerhalb des Zeitraums).
     * @param dokumentenklassen Die Dokumentenklassen für die die Schichten erstellt werden.
     * @param voraussichtlicheDokumentenklassen Für die Prognose der Schichten
     * @param maschinen Nutzbare/Buchbare Maschinen
     * @param produktionssatz Wieviel Produktion 1 Minute entspricht - für die Berechnung der Überstunden.
     * @return Viele Schichten, die Dokumentenklassen verarbeiten und Maschinen buchen.
     */
    MittelfristigePlanung erstelleMittelfristigePlanung(Zeitraum zeitraum, Collection<SchichtZeit> schichtZeiten, List<Dokumentenklasse> dokumentenklassen, Collection<VoraussichtlicheDokumentenklasse> voraussichtlicheDokumentenklassen, Collection<Maschine> maschinen, Fraction produktionssatz);
}
