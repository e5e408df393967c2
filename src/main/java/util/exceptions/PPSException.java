package util.exceptions;

/**
 * The checked failure that a command's accept may report.
 */
public class PPSException extends Exception {

	private static final long serialVersionUID = 1L;
}
