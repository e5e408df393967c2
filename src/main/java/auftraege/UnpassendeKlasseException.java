package auftraege;

/**
 * Thrown when a document class does not fit the classes already in a production order.
 */
public class UnpassendeKlasseException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnpassendeKlasseException() {
		super();
	}
}
