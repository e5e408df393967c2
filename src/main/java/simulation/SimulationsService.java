/*
 * Declares three operations on a production plan: checking it against available material,
 * simulating an already checked plan, and doing both in one call.
 */
package simulation;

import java.util.Collection;

import material.MaterialMitMessung;

import elvilix.ErmittelteBelegungen;

public interface SimulationsService {

	PruefErgebnis pruefeProduktionsplanung(Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen ermittelteBelegungen);

	SimulationsErgebnis simuliereProduktionsplanung(PruefErgebnis ergebnis);

	SimulationsErgebnis pruefeUndSimuliereProduktionsplanung(Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen ermittelteBelegungen);

}
