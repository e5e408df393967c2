/*
 * Collects the parts of a simulation result through chained setters and hands them to the
 * SimulationsErgebnis constructor in build. No setter checks its argument, and any part never set
 * reaches build as null.
 */
package simulation;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;

import java.util.Collection;
import java.util.Map;

import javax.measure.quantity.Time;

import maschine.Maschine;

import mensch.Mitarbeiter;

import simulation.SimulationsHelper.Auslastung;

import tec.uom.se.ComparableQuantity;

public final class SimulationsErgebnisBuilder {

	private Map<ZenviNo, ComparableQuantity<Time>> verbrauchteZeitProZenviNo;
	private Map<Maschine, Auslastung> auslastungProMaschine;
	private Map<Mitarbeiter, Auslastung> auslastungProMitarbeiter;
	private Collection<Dokumentenklasse> nichtEingehalteneSlas;
	private PruefErgebnis pruefErgebnis;

	/**
	 * Private so that instances are made only through create.
	 */
	private SimulationsErgebnisBuilder() {
	}

	public static SimulationsErgebnisBuilder create() {
		return new SimulationsErgebnisBuilder();
	}

	/**
	 * Can be called at any time. Fields not yet set are passed as null, and the maps and
	 * collection are passed exactly as the setters received them.
	 */
	public SimulationsErgebnis build() {
		return new SimulationsErgebnis(pruefErgebnis, verbrauchteZeitProZenviNo, auslastungProMaschine,
				auslastungProMitarbeiter, nichtEingehalteneSlas);
	}

	/**
	 * Each setter overwrites any earlier value and returns this builder, so calls can be chained
	 * in any order before build.
	 */
	public SimulationsErgebnisBuilder pruefErgebnis(final PruefErgebnis pruefErgebnis) {
		this.pruefErgebnis = pruefErgebnis;
		return this;
	}

	public SimulationsErgebnisBuilder verbrauchteZeitProZenviNo(
			final Map<ZenviNo, ComparableQuantity<Time>> verbrauchteZeitProZenviNo) {
		this.verbrauchteZeitProZenviNo = verbrauchteZeitProZenviNo;
		return this;
	}

	public SimulationsErgebnisBuilder auslastungProMaschine(final Map<Maschine, Auslastung> auslastungProMaschine) {
		this.auslastungProMaschine = auslastungProMaschine;
		return this;
	}

	public SimulationsErgebnisBuilder auslastungProMitarbeiter(
			final Map<Mitarbeiter, Auslastung> auslastungProMitarbeiter) {
		this.auslastungProMitarbeiter = auslastungProMitarbeiter;
		return this;
	}

	public SimulationsErgebnisBuilder nichtEingehalteneSlas(
			final Collection<Dokumentenklasse> nichtEingehalteneSlas) {
		this.nichtEingehalteneSlas = nichtEingehalteneSlas;
		return this;
	}

}
