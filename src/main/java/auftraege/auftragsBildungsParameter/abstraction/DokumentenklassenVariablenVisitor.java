/*
 * Declares one handle overload for each document class variable type; each variable's accept calls
 * its own overload, so a visitor returns a T chosen by the variable's concrete type.
 */
package auftraege.auftragsBildungsParameter.abstraction;

import auftraege.ServiceLevelAgreement;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Kommentar;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.UnbekannteVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.UnbekannteVariablen;
import auftraege.versand.Kunde;

import maschine.faehigkeit.DruckTyp;
import maschine.faehigkeit.FarbDruckTyp;

import material.auspraegungen.Papierformat;
import material.kuvert.KuvertFormat;

public interface DokumentenklassenVariablenVisitor<T> {

	T handle(KuvertFormat kuvertFormat);

	T handle(BeilagenArten beilagenArten);

	T handle(ProzessModell prozessModell);

	T handle(DruckTyp druckTyp);

	T handle(FarbDruckTyp farbDruckTyp);

	/**
	 * A handler may receive ServiceLevelAgreement.MAX_VALUE, whose duration is null, so it must
	 * not assume a duration is present.
	 */
	T handle(ServiceLevelAgreement serviceLevelAgreement);

	T handle(Papierformat papierformat);

	T handle(BlattAnzahl blattAnzahl);

	/**
	 * Id and Kommentar are dispatched like every other variable, so a visitor that only filters
	 * must still return a value for them.
	 */
	T handle(Id id);

	T handle(SendungsAnzahl sendungsAnzahl);

	T handle(Kunde kunde);

	T handle(UnbekannteVariable unbekannteVariable);

	T handle(UnbekannteVariablen unbekannteVariablen);

	T handle(Kommentar kommentar);
}
