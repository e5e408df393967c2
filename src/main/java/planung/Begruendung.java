/*
 * Names the reasons an order stays out of the mid-term plan as four fixed instances, each with a
 * German text that toString returns; a factory picks one of two from a missing capability.
 */
package planung;

import maschine.faehigkeit.MaschinenFaehigkeit;
import maschine.faehigkeit.SimplesDrucken;

/**
 * Why the mid-term plan left an order out.
 */
public final class Begruendung {

	public static final Begruendung AlleSchichtenVoll = new Begruendung("Alle Schichten sind voll.");
	public static final Begruendung SLAVerpennt = new Begruendung("Die SLA-Frist endet vor dem Ende der Schicht.");
	public static final Begruendung KeineDruckmaschine = new Begruendung("Keine Maschine kann den Auftrag drucken.");
	public static final Begruendung KeineKuvertiermaschine = new Begruendung("Keine Maschine kann den Auftrag kuvertieren.");

	private final String text;

	private Begruendung(String text) {
		this.text = text;
	}

	/**
	 * No machine offers the capability: printing or inserting.
	 */
	public static Begruendung erstelleBegruendungFuerFaehigkeit(MaschinenFaehigkeit faehigkeit) {
		// Only the kind is compared, so any printing capability gives KeineDruckmaschine and every
		// other gives KeineKuvertiermaschine.
		return faehigkeit.erfuellt(SimplesDrucken.create()) ? KeineDruckmaschine : KeineKuvertiermaschine;
	}

	@Override
	public String toString() {
		return text;
	}
}
