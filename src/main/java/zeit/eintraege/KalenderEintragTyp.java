package zeit.eintraege;

/**
 * BELEGT marks bookings, WARTUNG a machine's maintenance and ANWESEND an employee's presence.
 */
public enum KalenderEintragTyp {
	BELEGT, WARTUNG, ANWESEND
}
