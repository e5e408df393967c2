/*
 * Unchecked exception signalling that a check was not error-free, so no simulation may run; it
 * keeps the failing check result so callers can inspect what went wrong.
 */
package simulation.exceptions;

import simulation.PruefErgebnis;

public class PruefungsException extends RuntimeException {
	private static final String PRUEFUNG_WAR_NICHT_FEHLERFREI_MESSAGE = "Die Prüfung war nicht fehlerfrei! Eine Simulation ist bei einer fehlerhaften Prüfung nicht möglich.";
	private final PruefErgebnis pruefErgebnis;

	public PruefungsException(PruefErgebnis pruefErgebnis) {
		super(PRUEFUNG_WAR_NICHT_FEHLERFREI_MESSAGE);
		this.pruefErgebnis = pruefErgebnis;
	}

	public PruefErgebnis getPruefErgebnis() {
		return pruefErgebnis;
	}
}
