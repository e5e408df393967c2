package zeit.eintraege;

import java.time.LocalTime;

/**
 * A span of clock times. An end not after the start means the span ends the next day.
 */
public final class UhrzeitZeitraum {

	private final LocalTime von;
	private final LocalTime bis;

	private UhrzeitZeitraum(LocalTime von, LocalTime bis) {
		this.von = von;
		this.bis = bis;
	}

	public static UhrzeitZeitraum create(LocalTime von, LocalTime bis) {
		return new UhrzeitZeitraum(von, bis);
	}

	public LocalTime getVon() {
		return von;
	}

	public LocalTime getBis() {
		return bis;
	}
}
