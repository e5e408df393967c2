/*
 * Contract for turning document classes into production orders under a set of parameters.
 */
package zenvino;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import util.Pair;

public interface ProduktionsAuftragsService {
	
	/**
	 * In ZenviNoServiceImpl, the first element holds the classes left unplanned and the second the
	 * built orders.
	 */
	Pair<Collection<Dokumentenklasse>, List<ZenviNo>> erstelleProduktionsauftraege(
			Set<ProduktionsauftragsParameter> parameter,
			Collection<Dokumentenklasse> dokumentenKlassen);

}
