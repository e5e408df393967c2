/*
 * Command that plans and simulates in one call, returning document classes paired with a
 * SimulationsErgebnis. Its base type names SimulationsException as the command's exception type,
 * unlike the sibling commands, which use the variant without an exception. The factory, the
 * constructor and the service call in doIt all take the inputs in the same order: start time,
 * document classes, order parameters, machines, staff, machine service parameters, material. Each
 * execution builds a new TagesplanungsServiceImpl for the stored start time.
 */
package obvolia.calmevan;

import auftraege.Dokumentenklasse;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import maschine.Maschine;

import material.MaterialMitMessung;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;

import schnittstelle.kommandoArchitektur.KommandoMitExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import simulation.SimulationsErgebnis;
import simulation.exceptions.SimulationsException;

import calmevan.TagesplanungsServiceImpl;

import util.Pair;
import util.exceptions.PPSException;

public final class PlaneUndSimuliereKommando extends
		KommandoMitExceptionMitResultat<Pair<Collection<Dokumentenklasse>, SimulationsErgebnis>, SimulationsException> {
	/**
	 * Start time is passed only to the service constructor; planeUndSimuliere does not receive it.
	 */
	private final LocalDateTime startzeit;
	private final Collection<Dokumentenklasse> dokumentenklassen;
	private final Set<ProduktionsauftragsParameter> produktionsauftragsParameter;
	private final List<Maschine> maschinen;
	private final List<Mitarbeiter> mitarbeiter;
	private final MaschinenElvilixServiceParameter maschinenElvilixServiceParameter;
	private final Collection<MaterialMitMessung<?>> verfuegbaresMaterial;

	private PlaneUndSimuliereKommando(LocalDateTime startzeit, Collection<Dokumentenklasse> dokumentenklassen,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter, List<Maschine> maschinen,
			List<Mitarbeiter> mitarbeiter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter,
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial) {
		super();
		this.startzeit = startzeit;
		this.dokumentenklassen = dokumentenklassen;
		this.produktionsauftragsParameter = produktionsauftragsParameter;
		this.maschinen = maschinen;
		this.mitarbeiter = mitarbeiter;
		this.maschinenElvilixServiceParameter = maschinenElvilixServiceParameter;
		this.verfuegbaresMaterial = verfuegbaresMaterial;
	}

	/**
	 * The constructor is private, so this is the only entry point. Collections are stored as
	 * passed, without copying, so altering them before execution changes what is planned and
	 * simulated.
	 */
	public static PlaneUndSimuliereKommando create(LocalDateTime startzeit,
			Collection<Dokumentenklasse> dokumentenklassen,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter, List<Maschine> maschinen,
			List<Mitarbeiter> mitarbeiter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter,
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial) {
		return new PlaneUndSimuliereKommando(startzeit, dokumentenklassen, produktionsauftragsParameter, maschinen,
				mitarbeiter, maschinenElvilixServiceParameter, verfuegbaresMaterial);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

	@Override
	protected Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> doIt() {
		// The pair comes straight from planeUndSimuliere. This method keeps no result, so each
		// call repeats planning and simulation with a fresh service instance.
		return new TagesplanungsServiceImpl(this.startzeit).planeUndSimuliere(this.dokumentenklassen,
				this.produktionsauftragsParameter, this.maschinen, this.mitarbeiter,
				this.maschinenElvilixServiceParameter, this.verfuegbaresMaterial);
	}


}
