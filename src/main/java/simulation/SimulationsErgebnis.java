/*
 * Wraps a PruefErgebnis together with time used per order number, utilisation per machine and per
 * worker, and the document classes whose SLAs were missed, and ranks such results against each
 * other. Totals are computed on demand by folding the map values from neutral start values.
 * compareTo orders results by missed SLAs first, then machine utilisation, then staff utilisation,
 * then total time, each step reversed with a factor of -1.
 */
package simulation;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.measure.quantity.Time;

import maschine.Maschine;

import mensch.Mitarbeiter;

import simulation.SimulationsHelper.Auslastung;
import simulation.SimulationsHelper.SimulationsKonstanten;

import tec.uom.se.ComparableQuantity;

import util.Fraction;

public final class SimulationsErgebnis implements Comparable<SimulationsErgebnis> {
	private final PruefErgebnis pruefErgebnis;
	
	private final Map<ZenviNo, ComparableQuantity<Time>> verbrauchteZeitProZenviNo;
	private final Map<Maschine, Auslastung> auslastungProMaschine;
	private final Map<Mitarbeiter, Auslastung> auslastungProMitarbeiter;

	private final Collection<Dokumentenklasse> nichtEingehalteneSlas;

	SimulationsErgebnis(PruefErgebnis pruefErgebnis,
						Map<ZenviNo, ComparableQuantity<Time>> verbrauchteZeitProZenviNo,
						Map<Maschine, Auslastung> auslastungProMaschine,
						Map<Mitarbeiter, Auslastung> auslastungProMitarbeiter,
						Collection<Dokumentenklasse> nichtEingehalteneSlas) {
		this.pruefErgebnis = pruefErgebnis;
		this.verbrauchteZeitProZenviNo = verbrauchteZeitProZenviNo;
		this.auslastungProMaschine = auslastungProMaschine;
		this.auslastungProMitarbeiter = auslastungProMitarbeiter;
		this.nichtEingehalteneSlas = nichtEingehalteneSlas;
	}

	static SimulationsErgebnisBuilder builder() {
		return SimulationsErgebnisBuilder.create();
	}

	public PruefErgebnis getPruefErgebnis() {
		return pruefErgebnis;
	}

	public Map<ZenviNo, ComparableQuantity<Time>> getVerbrauchteZeitProZenviNo() {
		return Collections.unmodifiableMap(verbrauchteZeitProZenviNo);
	}

	public Map<Maschine, Auslastung> getAuslastungProMaschine() {
		return Collections.unmodifiableMap(auslastungProMaschine);
	}

	public Map<Mitarbeiter, Auslastung> getAuslastungProMitarbeiter() {
		return Collections.unmodifiableMap(auslastungProMitarbeiter);
	}

	public Collection<Dokumentenklasse> getNichtEingehalteneSlas() {
		return Collections.unmodifiableCollection(nichtEingehalteneSlas);
	}

	public Fraction getGesamtAuslastungDerMitarbeiter() {
		return getGesamtAuslastung(auslastungProMitarbeiter.values());
	}

	public Fraction getGesamtAuslastungDerMaschinen() {
		return getGesamtAuslastung(auslastungProMaschine.values());
	}

	/**
	 * Starting from NEUTRAL_AUSLASTUNG, Auslastung::add folds every entry into one value that
	 * asFraction turns into a Fraction; an empty map yields the fraction of the neutral value
	 * itself.
	 */
	private Fraction getGesamtAuslastung(Collection<Auslastung> values) {
		Auslastung aggregierteAuslastung = values.stream()
				.reduce(Auslastung.NEUTRAL_AUSLASTUNG, Auslastung::add);

		return aggregierteAuslastung.asFraction();
	}

	/**
	 * Same fold for time: with no entries the result is NEUTRALE_ZEIT unchanged.
	 */
	public ComparableQuantity<Time> getGesamteVerbrauchteZeit() {
		return verbrauchteZeitProZenviNo.values().stream()
				.reduce(SimulationsKonstanten.NEUTRALE_ZEIT, ComparableQuantity::add);
	}

	@Override
	public int compareTo(SimulationsErgebnis o) {
		return compareSLA(o);
	}

	private int compareSLA(SimulationsErgebnis o) {
		// Multiplying by -1 reverses the natural order, so fewer missed SLAs make this result
		// compare greater: 1 missed here against 3 there gives Integer.compare = -1, times -1 = 1.
		// Only the count matters, not which document classes were missed.
		int compareSLA = Integer.compare(nichtEingehalteneSlas.size(), o.getNichtEingehalteneSlas().size()) * -1;

		if (compareSLA == 0)
			return compareMaschinenauslastung(o);
		else
			return compareSLA;
	}

	private int compareMaschinenauslastung(SimulationsErgebnis o) {
		// Ties move on to machine utilisation, again reversed, so the result with the lower total
		// compares greater; both totals are recomputed for every comparison.
		int compareMaschinenauslastung = getGesamtAuslastungDerMaschinen().compareTo(o.getGesamtAuslastungDerMaschinen()) * -1;

		if (compareMaschinenauslastung == 0)
			return compareMitarbeiterauslastung(o);
		else
			return compareMaschinenauslastung;
	}

	private int compareMitarbeiterauslastung(SimulationsErgebnis o) {
		int compareMitarbeiterauslastung = getGesamtAuslastungDerMitarbeiter().compareTo(o.getGesamtAuslastungDerMitarbeiter()) * -1;

		if (compareMitarbeiterauslastung == 0)
			return compareVerbrauchteZeit(o);
		else
			return compareMitarbeiterauslastung;
	}

	/**
	 * Last tie-breaker, reversed like the others, so less total time compares greater; if this is
	 * also equal, compareTo returns 0 even for results that equals reports as different.
	 */
	private int compareVerbrauchteZeit(SimulationsErgebnis o) {
		return getGesamteVerbrauchteZeit().compareTo(o.getGesamteVerbrauchteZeit()) * -1;
	}

    /**
     * Erzeugt die Kalendereinträge für das gefundene Simulationsergebnis.
     */
    public void erzeugeKalendereintraege() {
	    pruefErgebnis.getGepruefteBelegungen().erzeugeKalendereintraege();

    }

	/**
	 * Requires the exact same class, then compares all five fields; PruefErgebnis equality in turn
	 * covers its nine fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		SimulationsErgebnis that = (SimulationsErgebnis) o;
		return Objects.equals(pruefErgebnis, that.pruefErgebnis)
				&& Objects.equals(verbrauchteZeitProZenviNo, that.verbrauchteZeitProZenviNo)
				&& Objects.equals(auslastungProMaschine, that.auslastungProMaschine)
				&& Objects.equals(auslastungProMitarbeiter, that.auslastungProMitarbeiter)
				&& Objects.equals(nichtEingehalteneSlas, that.nichtEingehalteneSlas);
	}

	@Override
	public int hashCode() {
		return Objects.hash(pruefErgebnis, verbrauchteZeitProZenviNo, auslastungProMaschine,
				auslastungProMitarbeiter, nichtEingehalteneSlas);
	}
}
