/*
 * Command that checks and simulates a plan in one step. It gives material and ErmittelteBelegungen
 * to pruefeUndSimuliereProduktionsplanung and returns the SimulationsErgebnis. It takes the same
 * inputs as PruefeKommando but produces no separate PruefErgebnis for the caller.
 */
package obvolia.simulation;

import java.util.Collection;

import material.MaterialMitMessung;

import elvilix.ErmittelteBelegungen;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import simulation.SimulationsErgebnis;
import simulation.SimulationsServiceImpl;

import util.exceptions.PPSException;

public final class PruefeUndSimuliereKommando extends KommandoOhneExceptionMitResultat<SimulationsErgebnis> {

	private final Collection<MaterialMitMessung<?>> verfuegbaresMaterial;
	private final ErmittelteBelegungen ermittelteBelegungen;

	private PruefeUndSimuliereKommando(
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen ermittelteBelegungen
			) {
		this.verfuegbaresMaterial = verfuegbaresMaterial;
		this.ermittelteBelegungen = ermittelteBelegungen;
	}

	public static PruefeUndSimuliereKommando create(
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen ermittelteBelegungen
			) {
		return new PruefeUndSimuliereKommando(verfuegbaresMaterial, ermittelteBelegungen);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

	@Override
	protected SimulationsErgebnis doIt() {
		// A new service is created on each run with its no-argument constructor, unlike
		// PruefeKommando, which passes an explicit time unit.
		return new SimulationsServiceImpl()
				.pruefeUndSimuliereProduktionsplanung(verfuegbaresMaterial, ermittelteBelegungen);
	}

}
