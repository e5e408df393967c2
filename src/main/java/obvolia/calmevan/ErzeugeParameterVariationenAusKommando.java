/*
 * Wraps a request for parameter variations as a command whose result is a collection of pairs,
 * each pairing a set of production-order parameters with a machine service parameter object. The
 * factory captures the start time and both inputs. Running the command builds a new
 * TagesplanungsServiceImpl for that start time and returns what its erzeugeParameterVariationenAus
 * call yields.
 */
package obvolia.calmevan;

import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Set;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import calmevan.TagesplanungsServiceImpl;

import util.Pair;
import util.exceptions.PPSException;

public final class ErzeugeParameterVariationenAusKommando extends
		KommandoOhneExceptionMitResultat<Collection<Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>>> {
	/**
	 * Start time goes only to the service constructor; the variation call itself never receives
	 * it.
	 */
	private final LocalDateTime startzeit;
	private final Set<ProduktionsauftragsParameter> produktionsauftragsParameter;
	private final MaschinenElvilixServiceParameter maschinenElvilixServiceParameter;

	private ErzeugeParameterVariationenAusKommando(LocalDateTime startzeit,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {
		super();
		this.startzeit = startzeit;
		this.produktionsauftragsParameter = produktionsauftragsParameter;
		this.maschinenElvilixServiceParameter = maschinenElvilixServiceParameter;
	}

	/**
	 * The constructor is private, so this is the only way to build the command. Inputs are kept by
	 * reference, so changes the caller makes before execution show in the result.
	 */
	public static ErzeugeParameterVariationenAusKommando create(LocalDateTime startzeit,
			Set<ProduktionsauftragsParameter> produktionsauftragsParameter,
			MaschinenElvilixServiceParameter maschinenElvilixServiceParameter) {
		return new ErzeugeParameterVariationenAusKommando(startzeit, produktionsauftragsParameter,
				maschinenElvilixServiceParameter);
	}

	@Override
	protected Collection<Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter>> doIt() {
		return new TagesplanungsServiceImpl(
				this.startzeit).erzeugeParameterVariationenAus(this.produktionsauftragsParameter,
						this.maschinenElvilixServiceParameter);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

}
