/*
 * Holds a Zeitraum and a KalenderEintragTyp, and reads start, end and duration from the Zeitraum.
 * Because equals checks getClass, a plain entry never equals a booking with the same period and
 * type. The booking subclasses can also cast safely once this equals has passed.
 */
package zeit.eintraege;

import java.time.LocalDateTime;
import java.util.Objects;

import javax.measure.quantity.Time;

import tec.uom.se.ComparableQuantity;

/**
 * An entry of a calendar: a period and its type. Entries are equal when class, period and type
 * are.
 */
public class KalenderEintrag {

	private final Zeitraum zeitraum;
	private final KalenderEintragTyp typ;

	protected KalenderEintrag(Zeitraum zeitraum, KalenderEintragTyp typ) {
		this.zeitraum = zeitraum;
		this.typ = typ;
	}

	/**
	 * Makes plain entries such as maintenance or presence; bookings come from the subclass
	 * constructors instead.
	 */
	public static KalenderEintrag create(LocalDateTime von, LocalDateTime bis, KalenderEintragTyp typ) {
		return new KalenderEintrag(Zeitraum.create(von, bis), typ);
	}

	public LocalDateTime getVon() {
		return zeitraum.getVon();
	}

	public LocalDateTime getBis() {
		return zeitraum.getBis();
	}

	public ComparableQuantity<Time> getDauer() {
		return zeitraum.getDauer();
	}

	public Zeitraum getZeitraum() {
		return zeitraum;
	}

	public KalenderEintragTyp getTyp() {
		return typ;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		KalenderEintrag that = (KalenderEintrag) o;
		return zeitraum.equals(that.zeitraum) && typ == that.typ;
	}

	@Override
	public int hashCode() {
		return Objects.hash(zeitraum, typ);
	}
}
