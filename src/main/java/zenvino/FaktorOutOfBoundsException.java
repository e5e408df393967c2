/*
 * Checked exception with no message; ZenviNoServiceImpl rethrows it wrapped in a RuntimeException.
 */
package zenvino;

class FaktorOutOfBoundsException extends Exception {

	private static final long serialVersionUID = -511923135316424598L;

}
