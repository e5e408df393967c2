/*
 * Bundles the inputs for a parameter search into a command whose result pairs one set of
 * production-order parameters with a machine service parameter object. The factory stores the
 * start time, document classes, machines, staff, available material and the two parameter inputs.
 * Execution builds a TagesplanungsServiceImpl for the start time and forwards the stored values to
 * findeOptimaleParameterAus. A new service is created on each run, so the command holds no
 * planning state beyond its inputs.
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

import calmevan.TagesplanungsServiceImpl;

import util.Pair;
import util.exceptions.PPSException;

public final class FindeOptimaleParameterAusKommando extends KommandoOhneExceptionMitResultat<
		Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> {
	private final LocalDateTime startzeit;
	private final Collection<Dokumentenklasse> dokumentenklassen;
	private final Set<ProduktionsauftragsParameter> produktionsauftragsParameter;
	private final List<Maschine> maschinen;
	private final List<Mitarbeiter> mitarbeiter;
	private final MaschinenElvilixServiceParameter maschinenElvilixServiceParameter;
	/**
	 * Material with measurements offered to the search. Like the other collections, it is held by
	 * reference, so later edits by the caller are seen when the command runs.
	 */
	private final Collection<MaterialMitMessung<?>> verfuegbaresMaterial;
	
	private FindeOptimaleParameterAusKommando(LocalDateTime startzeit,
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
	 * Argument order here differs from the private constructor. This factory takes material fifth
	 * and the two parameter inputs last, matching the service call in doIt, while the constructor
	 * takes the parameter set third and material last. The call below maps each value by name, so
	 * both signatures must stay in step with it when either changes.
	 */
	public static FindeOptimaleParameterAusKommando create(LocalDateTime startzeit, Collection<Dokumentenklasse> dokumentenklassen,
			List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter, Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {
		return new FindeOptimaleParameterAusKommando(startzeit, dokumentenklassen, produktionsauftragsParameter, maschinen, mitarbeiter, maschinenElvilixServiceParameter, verfuegbaresMaterial);
	}

	@Override
	protected Pair<Set<ProduktionsauftragsParameter>,MaschinenElvilixServiceParameter>  doIt() {
		// Arguments reach the service in the factory's order: document classes, machines, staff,
		// material, then the parameter set and the machine service parameters.
		return new TagesplanungsServiceImpl(this.startzeit).findeOptimaleParameterAus(this.dokumentenklassen,
				this.maschinen, this.mitarbeiter, this.verfuegbaresMaterial, this.produktionsauftragsParameter, this.maschinenElvilixServiceParameter);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}
}
