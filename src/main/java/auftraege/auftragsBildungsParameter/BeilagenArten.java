package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Beilagenart;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import util.Wert;

/**
 * The inserts of a document class. As an excluding parameter it is the set of allowed inserts.
 */
public final class BeilagenArten extends Wert<Set<Beilagenart>> implements DokumentenklassenVariable, AusschliessenderParameter {

	public static final BeilagenArten EMPTY = new BeilagenArten(Set.of());

	private BeilagenArten(Set<Beilagenart> beilagenarten) {
		super(beilagenarten);
	}

	public static BeilagenArten create(Collection<Beilagenart> beilagenarten) {
		return new BeilagenArten(Set.copyOf(beilagenarten));
	}

	public Set<Beilagenart> getBeilagenarten() {
		return wert;
	}

	public boolean containsAll(Collection<Beilagenart> beilagenarten) {
		return wert.containsAll(beilagenarten);
	}

	public int getAnzahl() {
		return wert.size();
	}

	/**
	 * With these inserts loaded, counts the loaded inserts that must be taken out so that the new
	 * ones fit into the compartments; 0 when they are loaded already or fit into free ones.
	 */
	public int calculateUmruestvorgaengeZuNeuerBeilagenArt(BeilagenArten neueBeilagenArten, int anzahlMoeglicherBeilagen) {
		Set<Beilagenart> fehlende = new HashSet<>(neueBeilagenArten.wert);
		fehlende.removeAll(wert);
		int freieFaecher = Math.max(0, anzahlMoeglicherBeilagen - wert.size());
		return Math.max(0, fehlende.size() - freieFaecher);
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
