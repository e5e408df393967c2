/*
 * Command that builds production orders by calling erstelleProduktionsauftraege on a new
 * ZenviNoServiceImpl with a set of order parameters and a collection of document classes. The
 * result pairs a collection of document classes with the list of created ZenviNo orders.
 */
package obvolia.zenvino;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import zenvino.ZenviNoServiceImpl;

import schnittstelle.kommandoArchitektur.KommandoOhneExceptionMitResultat;
import schnittstelle.kommandoArchitektur.KommandoVisitor;

import util.Pair;
import util.exceptions.PPSException;

public final class ErstelleProduktionsauftraegeKommando extends
		KommandoOhneExceptionMitResultat<Pair<Collection<Dokumentenklasse>, List<ZenviNo>>> {
	private final Set<ProduktionsauftragsParameter> parameter;
	private final Collection<Dokumentenklasse> dokumentenklassen;

	private ErstelleProduktionsauftraegeKommando(Set<ProduktionsauftragsParameter> parameter, Collection<Dokumentenklasse> dokumentenklassen) {
		super();
		this.parameter = parameter;
		this.dokumentenklassen = dokumentenklassen;
	}
	/**
	 * The parameter set comes first and the document classes second, the same order the
	 * constructor and the service call use. Both are kept by reference until execution.
	 */
	public static ErstelleProduktionsauftraegeKommando create (Set<ProduktionsauftragsParameter> parameter, Collection<Dokumentenklasse> dokumentenklassen) {
		return new ErstelleProduktionsauftraegeKommando(parameter, dokumentenklassen);
	}
	
	@Override
	protected Pair<Collection<Dokumentenklasse>, List<ZenviNo>> doIt() {
		return new ZenviNoServiceImpl().erstelleProduktionsauftraege(parameter, dokumentenklassen);
	}

	public void accept(KommandoVisitor v) throws PPSException {
	}

}
