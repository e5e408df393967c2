/*
 * Packages the inputs for a medium-term plan into a command whose result is a
 * MittelfristigePlanung. Running the command hands every input unchanged to the shared
 * StandardStrategie instance and returns what that strategy builds. The command stores only
 * references, so the strategy sees whatever the passed objects hold at the moment doIt runs.
 */
package obvolia.wochenplanung;

import auftraege.Dokumentenklasse;
import auftraege.VoraussichtlicheDokumentenklasse;

import java.util.Collection;
import java.util.List;

import maschine.Maschine;

import planung.MittelfristigePlanung;
import planung.SchichtZeit;
import planung.wochenplanung.StandardStrategie;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import util.Fraction;
import util.exceptions.PPSException;

import zeit.eintraege.Zeitraum;

public final class ErstelleMittelfristigePlanungKommando extends KommandoOhneExceptionMitResultat<MittelfristigePlanung> {

	private final Zeitraum zeitraum;
	private final Collection<SchichtZeit> schichtZeiten;
	private final List<Dokumentenklasse> dokumentenklassen;
	private final Collection<VoraussichtlicheDokumentenklasse> voraussichtlicheDokumentenklassen;
	private final Collection<Maschine> maschinen;
	private final Fraction produktionssatz;

	private ErstelleMittelfristigePlanungKommando(final Zeitraum zeitraum, final Collection<SchichtZeit> schichtZeiten,
			final List<Dokumentenklasse> dokumentenklassen,
			final Collection<VoraussichtlicheDokumentenklasse> voraussichtlicheDokumentenklassen,
			final Collection<Maschine> maschinen, final Fraction produktionssatz) {

		this.schichtZeiten = schichtZeiten;
		this.zeitraum = zeitraum;
		this.dokumentenklassen = dokumentenklassen;
		this.voraussichtlicheDokumentenklassen = voraussichtlicheDokumentenklassen;
		this.maschinen = maschinen;
		this.produktionssatz = produktionssatz;
	}

	/**
	 * Static factory and the only way to create the command, since the constructor is private; it
	 * performs no checks, so null arguments are stored as given and reach the strategy only when
	 * the command executes.
	 */
	public static ErstelleMittelfristigePlanungKommando create(final Zeitraum zeitraum,
			final Collection<SchichtZeit> schichtZeiten, final List<Dokumentenklasse> dokumentenklassen,
			final Collection<VoraussichtlicheDokumentenklasse> voraussichtlicheDokumentenklassen,
			final Collection<Maschine> maschinen, final Fraction produktionssatz) {

		return new ErstelleMittelfristigePlanungKommando(zeitraum, schichtZeiten, dokumentenklassen,
				voraussichtlicheDokumentenklassen, maschinen, produktionssatz);
	}

	@Override
	protected MittelfristigePlanung doIt() {

		// Each call goes to the singleton strategy again, so executing the same command twice runs
		// the planning call twice with the same inputs.
		return StandardStrategie.getInstance().erstelleMittelfristigePlanung(zeitraum, schichtZeiten, dokumentenklassen,
				voraussichtlicheDokumentenklassen, maschinen, produktionssatz);
	}

	public void accept(final KommandoVisitor v) throws PPSException {

	}

	
}
