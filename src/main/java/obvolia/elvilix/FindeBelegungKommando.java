/*
 * Command that passes machines, staff, production orders and machine service parameters to
 * findeBelegung on a new Produktionsplaner and returns the ErmittelteBelegungen it yields. That
 * result type is the input that PruefeKommando and PruefeUndSimuliereKommando take. The
 * constructor is private, so instances come only from create.
 */
package obvolia.elvilix;

import auftraege.ZenviNo;

import java.util.List;

import maschine.Maschine;

import mensch.Mitarbeiter;

import elvilix.ErmittelteBelegungen;
import elvilix.Produktionsplaner;
import elvilix.SortierParameter.MaschinenElvilixServiceParameter;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import util.exceptions.PPSException;

public final class FindeBelegungKommando extends KommandoOhneExceptionMitResultat<ErmittelteBelegungen> {

	/**
	 * Fields are declared in the reverse of the argument order. The constructor assigns each one
	 * by name, so declaration order has no effect.
	 */
	private final MaschinenElvilixServiceParameter parameter;
	private final List<ZenviNo> produktionsAuftraege;
	private final List<Mitarbeiter> mitarbeiter;
	private final List<Maschine> maschinen;

	private FindeBelegungKommando(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter,
			List<ZenviNo> produktionsAuftraege, MaschinenElvilixServiceParameter parameter) {
		this.parameter = parameter;
		this.produktionsAuftraege = produktionsAuftraege;
		this.mitarbeiter = mitarbeiter;
		this.maschinen = maschinen;
	}

	public static FindeBelegungKommando create(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter,
			List<ZenviNo> produktionsAuftraege, MaschinenElvilixServiceParameter parameter) {
		return new FindeBelegungKommando(maschinen, mitarbeiter, produktionsAuftraege, parameter);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

	@Override
	protected ErmittelteBelegungen doIt() {
		// A planner is created for each execution, so nothing is shared between runs of this
		// command.
		return new Produktionsplaner().findeBelegung(this.maschinen, this.mitarbeiter, this.produktionsAuftraege,
				this.parameter);
	}

}
