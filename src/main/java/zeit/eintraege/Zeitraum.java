package zeit.eintraege;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.measure.Quantity;
import javax.measure.quantity.Time;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

/**
 * A period from von to bis. As an excluding parameter it keeps the classes whose deadline lies
 * inside.
 */
public final class Zeitraum implements AusschliessenderParameter {

	private final LocalDateTime von;
	private final LocalDateTime bis;

	private Zeitraum(LocalDateTime von, LocalDateTime bis) {
		this.von = von;
		this.bis = bis;
	}

	public static Zeitraum create(LocalDateTime von, LocalDateTime bis) {
		return new Zeitraum(von, bis);
	}

	/**
	 * The period of the given length from von, rounded to whole seconds.
	 */
	public static Zeitraum create(LocalDateTime von, Quantity<Time> dauer) {
		return new Zeitraum(von, von.plusSeconds(Math.round(dauer.to(Units.SECOND).getValue().doubleValue())));
	}

	public LocalDateTime getVon() {
		return von;
	}

	public LocalDateTime getBis() {
		return bis;
	}

	public ComparableQuantity<Time> getDauer() {
		return Quantities.getQuantity(Duration.between(von, bis).getSeconds(), Units.SECOND);
	}

	/**
	 * True when the periods share time; periods that only touch do not overlap.
	 */
	public boolean ueberschneidet(Zeitraum zeitraum) {
		return von.isBefore(zeitraum.bis) && zeitraum.von.isBefore(bis);
	}

	/**
	 * The time both periods share, zero if none.
	 */
	public Duration getUeberschneidung(Zeitraum zeitraum) {
		LocalDateTime spaetesterBeginn = von.isAfter(zeitraum.von) ? von : zeitraum.von;
		LocalDateTime fruehestesEnde = bis.isBefore(zeitraum.bis) ? bis : zeitraum.bis;
		return ueberschneidet(zeitraum) ? Duration.between(spaetesterBeginn, fruehestesEnde) : Duration.ZERO;
	}

	/**
	 * Both ends count as inside.
	 */
	public boolean contains(LocalDateTime zeitpunkt) {
		return !zeitpunkt.isBefore(von) && !zeitpunkt.isAfter(bis);
	}

	/**
	 * One piece per calendar day: the first starts at von, inner days start at 00:00, and each
	 * piece ends at bis or at the day's LocalTime.MAX.
	 */
	public List<Zeitraum> splitInEinzelneTage() {
		List<Zeitraum> tage = new ArrayList<>();
		LocalDateTime beginn = von;
		while (beginn.toLocalDate().isBefore(bis.toLocalDate())) {
			tage.add(create(beginn, beginn.toLocalDate().atTime(LocalTime.MAX)));
			beginn = beginn.toLocalDate().plusDays(1).atStartOfDay();
		}
		// A period ending at midnight gets no empty piece for that last day.
		if (tage.isEmpty() || beginn.isBefore(bis)) {
			tage.add(create(beginn, bis));
		}
		return tage;
	}

	public DayOfWeek getWochentag() {
		return von.getDayOfWeek();
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Zeitraum)) return false;
		Zeitraum that = (Zeitraum) o;
		return von.equals(that.von) && bis.equals(that.bis);
	}

	@Override
	public int hashCode() {
		return Objects.hash(von, bis);
	}
}
