package maschine;

import maschine.faehigkeit.MaschinenFaehigkeit;

import util.Pair;
import util.Wert;

/**
 * A kind of machine with its capability. Employees are qualified per machine type.
 */
public final class Maschinentyp extends Wert<Pair<String, MaschinenFaehigkeit>> {

	private Maschinentyp(String bezeichnung, MaschinenFaehigkeit maschinenFaehigkeit) {
		super(Pair.create(bezeichnung, maschinenFaehigkeit));
	}

	public static Maschinentyp create(String bezeichnung, MaschinenFaehigkeit maschinenFaehigkeit) {
		return new Maschinentyp(bezeichnung, maschinenFaehigkeit);
	}

	public MaschinenFaehigkeit getMaschinenFaehigkeit() {
		return wert.getSecond();
	}
}
