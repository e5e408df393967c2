package maschine;

import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The inserts loaded in an inserter's compartments. EMPTY, the configuration of a printer or of a
 * machine without properties, cannot be changed.
 */
public final class BegrenzteBeilagenArten {

	public static final BegrenzteBeilagenArten EMPTY = new BegrenzteBeilagenArten(Set.of(), 0, false);

	private final Set<Beilagenart> geladeneBeilagen;
	private final int anzahlFaecher;
	private final boolean editierbar;

	public BegrenzteBeilagenArten(Collection<Beilagenart> geladeneBeilagen, int anzahlFaecher) {
		this(geladeneBeilagen, anzahlFaecher, true);
	}

	private BegrenzteBeilagenArten(Collection<Beilagenart> geladeneBeilagen, int anzahlFaecher, boolean editierbar) {
		this.geladeneBeilagen = new HashSet<>(geladeneBeilagen);
		this.anzahlFaecher = anzahlFaecher;
		this.editierbar = editierbar;
	}

	public BegrenzteBeilagenArten copy() {
		return new BegrenzteBeilagenArten(geladeneBeilagen, anzahlFaecher, editierbar);
	}

	public boolean isNotEditable() {
		return !editierbar;
	}

	public BeilagenArten getBeilagenArten() {
		return BeilagenArten.create(geladeneBeilagen);
	}

	/**
	 * Loads the order's inserts; when the compartments are full, an insert the order does not
	 * need is taken out first.
	 */
	public void manageNecessaryChangesToFitBeilagenArten(ZenviNo zenviNo) {
		Set<Beilagenart> benoetigteBeilagen = zenviNo.getBeilagenArten().getBeilagenarten();
		for (Beilagenart beilagenart : benoetigteBeilagen) {
			if (!geladeneBeilagen.contains(beilagenart) && geladeneBeilagen.size() >= anzahlFaecher) {
				geladeneBeilagen.stream()
						.filter(geladen -> !benoetigteBeilagen.contains(geladen))
						.findFirst()
						.ifPresent(geladeneBeilagen::remove);
			}
			if (geladeneBeilagen.size() < anzahlFaecher) {
				geladeneBeilagen.add(beilagenart);
			}
		}
	}
}
