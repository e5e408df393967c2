/*
 * Keeps, for each of the three scenarios, the planned shifts and a map from each order left out to
 * its reason. The constructor is private, so create is the only way to get an instance. create
 * fills both maps for every SZENARIO, so every constant has an entry in each. The lists and maps
 * passed in are stored and handed out without copies, so a caller's later changes show here.
 */
package planung;

import auftraege.ZenviNo;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The shifts of a period and the orders left out, with their reasons, in three scenarios.
 */
public final class MittelfristigePlanung {

	/**
	 * BestCase plans the known classes only; AverageCase and WorstCase add the forecasts.
	 */
	public enum SZENARIO {
		BestCase, AverageCase, WorstCase
	}

	private final Map<SZENARIO, List<Schicht>> schichten = new EnumMap<>(SZENARIO.class);
	private final Map<SZENARIO, Map<ZenviNo, Begruendung>> uebrigeAuftraege = new EnumMap<>(SZENARIO.class);

	private MittelfristigePlanung() {
	}

	public static MittelfristigePlanung create(List<Schicht> bestCaseSchichten, Map<ZenviNo, Begruendung> bestCaseUebrige,
			List<Schicht> averageCaseSchichten, Map<ZenviNo, Begruendung> averageCaseUebrige,
			List<Schicht> worstCaseSchichten, Map<ZenviNo, Begruendung> worstCaseUebrige) {
		MittelfristigePlanung planung = new MittelfristigePlanung();
		planung.put(SZENARIO.BestCase, bestCaseSchichten, bestCaseUebrige);
		planung.put(SZENARIO.AverageCase, averageCaseSchichten, averageCaseUebrige);
		planung.put(SZENARIO.WorstCase, worstCaseSchichten, worstCaseUebrige);
		return planung;
	}

	/**
	 * Writes both maps under the same key, so the two always hold the same scenarios.
	 */
	private void put(SZENARIO szenario, List<Schicht> schichtenDesSzenarios, Map<ZenviNo, Begruendung> uebrigeDesSzenarios) {
		schichten.put(szenario, schichtenDesSzenarios);
		uebrigeAuftraege.put(szenario, uebrigeDesSzenarios);
	}

	public List<Schicht> getSchichten(SZENARIO szenario) {
		return schichten.get(szenario);
	}

	public Map<ZenviNo, Begruendung> getUebrigeAuftraege(SZENARIO szenario) {
		return uebrigeAuftraege.get(szenario);
	}
}
