/*
 * A checked exception that carries only its message.
 */
package util.exceptions;

public class AlreadyExistsException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyExistsException(String message) {
		super(message);
	}
}
