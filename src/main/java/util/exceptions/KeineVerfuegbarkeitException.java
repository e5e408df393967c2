/*
 * Checked; getFruehesteVerfuegbarkeit throws it when no start meets the deadline.
 */
package util.exceptions;

public class KeineVerfuegbarkeitException extends Exception {

	private static final long serialVersionUID = 1L;

	public KeineVerfuegbarkeitException(String message) {
		super(message);
	}
}
