/*
 * Unchecked exception for a simulation that cannot run; callers supply the message.
 */
package simulation.exceptions;

public class SimulationsException extends RuntimeException {

	public SimulationsException(String message) {
		super(message);
	}

}
