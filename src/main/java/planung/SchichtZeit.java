/*
 * Pairs a weekday with the clock times of a shift in final fields that create sets once. Nothing
 * is checked, so a null or a span running past midnight is kept as given.
 */
package planung;

import java.time.DayOfWeek;

import zeit.eintraege.UhrzeitZeitraum;

/**
 * A shift time: a weekday and the clock times of the shift.
 */
public final class SchichtZeit {

	private final DayOfWeek wochentag;
	private final UhrzeitZeitraum uhrzeitRaum;

	private SchichtZeit(DayOfWeek wochentag, UhrzeitZeitraum uhrzeitRaum) {
		this.wochentag = wochentag;
		this.uhrzeitRaum = uhrzeitRaum;
	}

	public static SchichtZeit create(DayOfWeek wochentag, UhrzeitZeitraum uhrzeitRaum) {
		return new SchichtZeit(wochentag, uhrzeitRaum);
	}

	public DayOfWeek getWochentag() {
		return wochentag;
	}

	public UhrzeitZeitraum getUhrzeitRaum() {
		return uhrzeitRaum;
	}
}
