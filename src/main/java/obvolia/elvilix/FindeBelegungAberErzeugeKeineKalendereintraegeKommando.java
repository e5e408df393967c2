/*
 * Command that asks a new Produktionsplaner for assignments of the given production orders through
 * findeBelegungAberErzeugeKeineKalendereintraege and returns the resulting ErmittelteBelegungen.
 * Its inputs and their order match FindeBelegungKommando; only the planner method differs. The
 * factory captures machines, staff, orders and the machine service parameters, and execution
 * passes them on unchanged.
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

public final class FindeBelegungAberErzeugeKeineKalendereintraegeKommando
		extends KommandoOhneExceptionMitResultat<ErmittelteBelegungen> {

	/**
	 * Parameter object handed unchanged to the planner call as its last argument.
	 */
	private final MaschinenElvilixServiceParameter parameter;
	private final List<ZenviNo> produktionsAuftraege;
	private final List<Mitarbeiter> mitarbeiter;
	private final List<Maschine> maschinen;

	private FindeBelegungAberErzeugeKeineKalendereintraegeKommando(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter,
			List<ZenviNo> produktionsAuftraege, MaschinenElvilixServiceParameter parameter) {
		this.parameter = parameter;
		this.produktionsAuftraege = produktionsAuftraege;
		this.mitarbeiter = mitarbeiter;
		this.maschinen = maschinen;
	}

	/**
	 * Inputs are stored by reference. Each execution creates a new planner, so no planner state
	 * carries over between runs.
	 */
	public static FindeBelegungAberErzeugeKeineKalendereintraegeKommando create(List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter,
			List<ZenviNo> produktionsAuftraege, MaschinenElvilixServiceParameter parameter) {
		return new FindeBelegungAberErzeugeKeineKalendereintraegeKommando(maschinen, mitarbeiter, produktionsAuftraege, parameter);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

	@Override
	protected ErmittelteBelegungen doIt() {
		return new Produktionsplaner().findeBelegungAberErzeugeKeineKalendereintraege(this.maschinen, this.mitarbeiter, this.produktionsAuftraege,
				this.parameter);
	}

}
