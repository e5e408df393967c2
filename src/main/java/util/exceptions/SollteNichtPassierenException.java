package util.exceptions;

/**
 * Unchecked: marks a state that the code rules out.
 */
public class SollteNichtPassierenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SollteNichtPassierenException() {
		super();
	}

	public SollteNichtPassierenException(String message) {
		super(message);
	}
}
