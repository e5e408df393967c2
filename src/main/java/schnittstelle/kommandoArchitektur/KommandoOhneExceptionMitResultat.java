package schnittstelle.kommandoArchitektur;

import util.exceptions.PPSException;

/**
 * A command that returns a result and declares no exception.
 */
public abstract class KommandoOhneExceptionMitResultat<R> {

	protected abstract R doIt();

	/**
	 * Runs the command and returns its result.
	 */
	public R execute() {
		return doIt();
	}

	public abstract void accept(KommandoVisitor v) throws PPSException;
}
