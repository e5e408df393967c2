package statistik;

// Exception die geworfen wird, wenn eine leere Liste zur Berechnung statistischer Auswertungen übergeben wird
public class StatCalcEmptyListException extends Exception {
	/**
	 * Fixed serial version, since Exception is Serializable through Throwable.
	 */
	private static final long serialVersionUID = 1L;
}
