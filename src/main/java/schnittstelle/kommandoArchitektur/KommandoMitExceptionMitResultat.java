package schnittstelle.kommandoArchitektur;

import util.exceptions.PPSException;

/**
 * A command that returns a result and may fail with E, which execute lets through.
 */
public abstract class KommandoMitExceptionMitResultat<R, E extends Exception> {

	protected abstract R doIt() throws E;

	/**
	 * Runs the command and returns its result.
	 */
	public R execute() throws E {
		return doIt();
	}

	public abstract void accept(KommandoVisitor v) throws PPSException;
}
