/*
 * An excluding parameter that holds a sheet-count range as a min/max pair and tests a class's
 * BlattAnzahl against it.
 */
package auftraege.auftragsBildungsParameter;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;

import util.Pair;
import util.Wert;

/**
 * Keeps the classes whose sheet count lies between min and max, both included.
 */
public final class BlattAnzahlSpanne extends Wert<Pair<Integer, Integer>> implements AusschliessenderParameter {

	private BlattAnzahlSpanne(int min, int max) {
		super(Pair.create(min, max));
	}

	public static BlattAnzahlSpanne create(int min, int max) {
		return new BlattAnzahlSpanne(min, max);
	}

	/**
	 * Both bounds count as inside: with min 100 and max 500, counts 100 and 500 pass and 99 fails;
	 * if min exceeds max, nothing passes.
	 */
	public boolean contains(BlattAnzahl blattAnzahl) {
		return wert.getFirst() <= blattAnzahl.intValue() && blattAnzahl.intValue() <= wert.getSecond();
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
