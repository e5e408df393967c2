/*
 * Command that turns a PruefErgebnis, such as one returned by PruefeKommando, into a
 * SimulationsErgebnis by calling simuliereProduktionsplanung on a new SimulationsServiceImpl.
 */
package obvolia.simulation;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import simulation.PruefErgebnis;
import simulation.SimulationsErgebnis;
import simulation.SimulationsServiceImpl;

import util.exceptions.PPSException;

public final class SimuliereKommando extends KommandoOhneExceptionMitResultat<SimulationsErgebnis> {

	/**
	 * This is the only input; no material or assignments are held separately, so the simulation
	 * gets only what this check result carries.
	 */
	private final PruefErgebnis pruefErgebnis;

	private SimuliereKommando(PruefErgebnis pruefErgebnis) {
		this.pruefErgebnis = pruefErgebnis;
	}

	public static SimuliereKommando create(PruefErgebnis pruefErgebnis) {
		return new SimuliereKommando(pruefErgebnis);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

	@Override
	protected SimulationsErgebnis doIt() {
		return new SimulationsServiceImpl().simuliereProduktionsplanung(pruefErgebnis);
	}

}
