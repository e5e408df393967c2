/*
 * Command that checks a plan against available material. It gives the material and the assignments
 * from a planning run to SimulationsServiceImpl.pruefeProduktionsplanung and returns the
 * PruefErgebnis. SimuliereKommando takes that result type as its input, so the two commands can
 * run one after the other.
 */
package obvolia.simulation;

import java.util.Collection;

import material.MaterialMitMessung;

import elvilix.ErmittelteBelegungen;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import simulation.PruefErgebnis;
import simulation.SimulationsHelper.SimulationsKonstanten;
import simulation.SimulationsServiceImpl;

import util.exceptions.PPSException;

public final class PruefeKommando extends KommandoOhneExceptionMitResultat<PruefErgebnis> {

	private final Collection<MaterialMitMessung<?>> verfuegbaresMaterial;
	private final ErmittelteBelegungen ermittelteBelegungen;

	private PruefeKommando(
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen ermittelteBelegungen
			) {
		this.verfuegbaresMaterial = verfuegbaresMaterial;
		this.ermittelteBelegungen = ermittelteBelegungen;
	}

	public static PruefeKommando create(
			Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen ermittelteBelegungen
			) {
		return new PruefeKommando(verfuegbaresMaterial, ermittelteBelegungen);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

	@Override
	protected PruefErgebnis doIt() {
		// The service is built with SimulationsKonstanten.DEFAULT_JAVA_ZEIT_EINHEIT. The combined
		// check-and-simulate command uses the no-argument constructor instead.
		return new SimulationsServiceImpl(SimulationsKonstanten.DEFAULT_JAVA_ZEIT_EINHEIT)
				.pruefeProduktionsplanung(verfuegbaresMaterial, ermittelteBelegungen);
	}

}
