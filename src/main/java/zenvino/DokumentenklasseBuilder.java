/*
 * Tracks how much of one document class has been planned, so the class can be cut into slices.
 * baue returns a copy of the class with BlattAnzahl and any SendungsAnzahl scaled by a factor. It
 * then records that slice's sheets as planned, replacing the previous value rather than adding to
 * it. getRestlicheBlaetter and baueRest read that record, so the unplanned leftover can be built
 * afterwards.
 */
package zenvino;

import auftraege.Dokumentenklasse;
import auftraege.ServiceLevelAgreement;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;

import java.time.LocalDateTime;
import java.util.Optional;

import util.ClassObjectMap;
import util.Numberable;
import util.exceptions.SollteNichtPassierenException;

class DokumentenklasseBuilder {
	
	private final LocalDateTime eingangszeitpunkt;
	private final ClassObjectMap<DokumentenklassenVariable> variablen;
	/**
	 * Sheets of the most recent slice from baue. It starts at 0, so a fresh builder reports all
	 * its sheets as remaining.
	 */
	private int bereitsEingeplanteBlaetter = 0;

	DokumentenklasseBuilder(Dokumentenklasse k) {
		this.variablen = k.getVariablen();
		this.eingangszeitpunkt = k.getEingangsZeitpunkt();
	}
	
	/**
	 * The faktor always applies to the full BlattAnzahl, not to the remaining sheets, and is rounded
	 * to the nearest int. For example, 1000 sheets × 0.25 gives 250, and 7 × 0.3 gives 2. A present
	 * SendungsAnzahl is scaled the same way. Throws if the class has no BlattAnzahl.
	 */
	Dokumentenklasse baue(double faktor) {
		// Changes go to a copy, so this builder's map keeps the full counts that every later
		// factor is applied to.
		ClassObjectMap<DokumentenklassenVariable> variablenCopy = variablen.copy();
		int eingeplanteBlaetter = (int) Math.round(variablen
				.get(BlattAnzahl.class)
				.orElseThrow( () -> new SollteNichtPassierenException("Die Blattanzahl IST da!"))
				.intValue() * faktor);
		variablenCopy.put(BlattAnzahl.create(eingeplanteBlaetter));
		variablen.get(SendungsAnzahl.class).ifPresent(sendungen -> variablenCopy.put(SendungsAnzahl.create((int) Math.round(sendungen.intValue() * faktor))));
		// This changes the builder's state even when called through baueRest. With 1000 sheets and
		// 250 planned, baueRest sets the planned count to 750, which leaves a remainder of 250.
		setBereitsEingeplanteBlaetter(eingeplanteBlaetter);
		
		return new Dokumentenklasse(variablenCopy, eingangszeitpunkt);
	}
	
	/**
	 * With 1000 sheets and 250 planned the factor is 0.75, and the slice has 750 sheets. A
	 * BlattAnzahl of 0 gives NaN, which Math.round turns into 0.
	 */
	Dokumentenklasse baueRest() {
		return baue((double) getRestlicheBlaetter() / getAnzahlBlaetter());
	}

	/**
	 * The sheets of the slice with this faktor of the full BlattAnzahl, rounded to the nearest int.
	 */
	int getBlaetter(double faktor) {
		return (int) Math.round(getAnzahlBlaetter() * faktor);
	}

	int getRestlicheBlaetter() {
		return getAnzahlBlaetter() - getBereitsEingeplanteBlaetter();
	}

	int getBereitsEingeplanteBlaetter() {
		return bereitsEingeplanteBlaetter;
	}

	void setBereitsEingeplanteBlaetter(Integer bereitsEingeplanteBlaetter) {
		this.bereitsEingeplanteBlaetter = bereitsEingeplanteBlaetter;
	}

	/**
	 * Reports 0 when the class has no BlattAnzahl, unlike baue, which throws in that case.
	 */
	int getAnzahlBlaetter() {
		return variablen
				.get(BlattAnzahl.class)
				.map(Numberable::intValue)
				.orElse(0);
	}
	
	/**
	 * A class without an SLA gets ServiceLevelAgreement.MAX_VALUE.
	 */
	public ServiceLevelAgreement getSla() {
		return variablen
				.get(ServiceLevelAgreement.class)
				.orElse(ServiceLevelAgreement.MAX_VALUE);
	}
	
	ClassObjectMap<DokumentenklassenVariable> getVariablen() {
		return variablen;
	}
	
	public <T extends DokumentenklassenVariable> Optional<T> getVariable(Class<T> clazz) {
		return variablen.get(clazz);
	}
	
	@Override
	public String toString() {
		return "DokumentenklassenBuilder{" +
				variablen.get(Id.class).map(Object::toString).orElse(variablen.toString()) +
				'}';
	}

	public LocalDateTime getEingangszeitpunkt() {
		return eingangszeitpunkt;
	}
}
