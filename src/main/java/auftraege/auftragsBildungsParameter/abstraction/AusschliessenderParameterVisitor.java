/*
 * Declares one handle overload for each excluding parameter type, so each parameter's accept
 * selects the behaviour for its concrete type without instanceof checks.
 */
package auftraege.auftragsBildungsParameter.abstraction;

import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.BlattAnzahlSpanne;
import auftraege.auftragsBildungsParameter.Kunden;
import auftraege.auftragsBildungsParameter.KuvertFormate;
import auftraege.auftragsBildungsParameter.PapierFormate;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;

import maschine.faehigkeit.DruckTyp;
import maschine.faehigkeit.FarbDruckTyp;

import zeit.eintraege.Zeitraum;

/**
 * ProzessModell and BeilagenArten also implement DokumentenklassenVariable and have an overload in
 * that visitor as well.
 */
public interface AusschliessenderParameterVisitor<T> {

	T handle(Kunden kunden);

	T handle(KuvertFormate kuvertFormate);

	T handle(ProzessModell prozessModell);

	T handle(BeilagenArten beilagenArten);

	T handle(Zeitraum zeitraum);

	T handle(BlattAnzahlSpanne blattAnzahlSpanne);

	T handle(DruckTyp druckTyp);

	T handle(PapierFormate papierFormate);

	T handle(FarbDruckTyp farbDruckTyp);
}
