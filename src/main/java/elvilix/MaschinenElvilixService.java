/*
 * Declares two operations with the same inputs: machines, staff, ZenviNo orders and a parameter
 * object nested in SortierParameter. Each returns an ErmittelteBelegungen, whose
 * erzeugeKalendereintraege writes the planned entries onto machines, staff and orders.
 */
package elvilix;

import auftraege.ZenviNo;

import java.util.List;

import maschine.Maschine;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;

public interface MaschinenElvilixService {
    ErmittelteBelegungen findeBelegung(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter, List<ZenviNo> produktionsauftraege, MaschinenElvilixServiceParameter parameter);
    ErmittelteBelegungen findeBelegungAberErzeugeKeineKalendereintraege(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter, List<ZenviNo> produktionsauftraege, MaschinenElvilixServiceParameter parameter);
}
