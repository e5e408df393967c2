package auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import util.Wert;

/**
 * One variable the library does not know. A class holds these only inside UnbekannteVariablen.
 */
public final class UnbekannteVariable extends Wert<String> implements DokumentenklassenVariable {

	private UnbekannteVariable(String wert) {
		super(wert);
	}

	public static UnbekannteVariable create(String wert) {
		return new UnbekannteVariable(wert);
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
