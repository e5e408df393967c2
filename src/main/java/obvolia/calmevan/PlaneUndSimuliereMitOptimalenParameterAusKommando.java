/*
 * Command that passes document classes, machines, staff, material and both parameter inputs to the
 * service method planeUndSimuliereMitOptimalenParameternAus and returns its pair of document
 * classes and SimulationsErgebnis. Its inputs match those of PlaneUndSimuliereKommando, but its
 * base type declares no exception type. The factory and the constructor share one argument order,
 * while the service call reorders the values. Each run creates a new TagesplanungsServiceImpl for
 * the stored start time.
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

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import simulation.SimulationsErgebnis;

import calmevan.TagesplanungsServiceImpl;

import util.Pair;
import util.exceptions.PPSException;

public final class PlaneUndSimuliereMitOptimalenParameterAusKommando
		extends KommandoOhneExceptionMitResultat<Pair<Collection<Dokumentenklasse>, SimulationsErgebnis>> {
	private final LocalDateTime startzeit;
	private final Collection<Dokumentenklasse> dokumentenklassen;
	private final Set<ProduktionsauftragsParameter> produktionsauftragsParameter;
	private final List<Maschine> maschinen;
	private final List<Mitarbeiter> mitarbeiter;
	private final MaschinenElvilixServiceParameter maschinenElvilixServiceParameter;
	/**
	 * Available material, held by reference like every other input collection here.
	 */
	private final Collection<MaterialMitMessung<?>> verfuegbaresMaterial;

	private PlaneUndSimuliereMitOptimalenParameterAusKommando(LocalDateTime startzeit,
			Collection<Dokumentenklasse> dokumentenklassen,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter, List<Maschine> maschinen,
			List<Mitarbeiter> mitarbeiter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter,
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial) {
		super();
		this.startzeit = startzeit;
		this.dokumentenklassen = dokumentenklassen;
		this.maschinen = maschinen;
		this.mitarbeiter = mitarbeiter;
		this.verfuegbaresMaterial = verfuegbaresMaterial;
		this.produktionsauftragsParameter = produktionsauftragsParameter;
		this.maschinenElvilixServiceParameter = maschinenElvilixServiceParameter;
	}

	/**
	 * The argument order matches the constructor: the parameter set comes third and material last.
	 * doIt reorders the values for the service, so the positions here do not need to match that
	 * call.
	 */
	public static PlaneUndSimuliereMitOptimalenParameterAusKommando create(LocalDateTime startzeit,
			Collection<Dokumentenklasse> dokumentenklassen,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter, List<Maschine> maschinen,
			List<Mitarbeiter> mitarbeiter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter,
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial) {
		return new PlaneUndSimuliereMitOptimalenParameterAusKommando(startzeit, dokumentenklassen,
				produktionsauftragsParameter, maschinen, mitarbeiter, maschinenElvilixServiceParameter,
				verfuegbaresMaterial);
	}

	@Override
	protected Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> doIt() {
		// The service expects material before the two parameter inputs. The order here is
		// therefore document classes, machines, staff, material, parameter set, machine service
		// parameters, which differs from the factory and constructor order.
		return new TagesplanungsServiceImpl(this.startzeit).planeUndSimuliereMitOptimalenParameternAus(this.dokumentenklassen,
				this.maschinen, this.mitarbeiter, this.verfuegbaresMaterial, this.produktionsauftragsParameter,
				this.maschinenElvilixServiceParameter);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

}
