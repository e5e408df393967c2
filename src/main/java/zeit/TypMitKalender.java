package zeit;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.measure.quantity.Time;

import tec.uom.se.ComparableQuantity;

import util.exceptions.KeineVerfuegbarkeitException;

import zeit.eintraege.BelegungsEintrag;
import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.Zeitraum;

/**
 * A resource with a calendar: its bookings (BELEGT) and its other entries, such as maintenance
 * (WARTUNG) or presence (ANWESEND).
 */
public abstract class TypMitKalender<E extends BelegungsEintrag> {

	private final Set<E> belegungen = new HashSet<>();
	private final List<KalenderEintrag> weitereEintraege = new ArrayList<>();

	public void addBelegungsEintrag(E belegungsEintrag) {
		belegungen.add(belegungsEintrag);
	}

	public boolean removeBelegungsEintrag(E belegungsEintrag) {
		return belegungen.remove(belegungsEintrag);
	}

	/**
	 * A copy: later changes to the calendar do not show in it.
	 */
	public Set<E> getBelegungen() {
		return new HashSet<>(belegungen);
	}

	/**
	 * Adds an entry that is not a booking, e.g. maintenance of a machine or presence of an
	 * employee.
	 */
	public void addKalenderEintrag(KalenderEintrag kalenderEintrag) {
		weitereEintraege.add(kalenderEintrag);
	}

	/**
	 * The entries of the type that overlap the period.
	 */
	public Collection<KalenderEintrag> getAlleEintraege(Zeitraum zeitraum, KalenderEintragTyp typ) {
		return getEintraege(typ)
				.filter(eintrag -> eintrag.getZeitraum().ueberschneidet(zeitraum))
				.collect(Collectors.toList());
	}

	/**
	 * The time the resource can work on that day, in the given unit.
	 */
	public abstract long getArbeitszeit(LocalDate tag, ChronoUnit einheit);

	/**
	 * Looks at maintenance and presence only, never at bookings.
	 */
	public abstract boolean istVerfuegbar(LocalDateTime von, LocalDateTime bis);

	/**
	 * The earliest start at or after ab whose span overlaps no booking, is available and ends no
	 * later than the deadline. Candidates are ab and the bounds of the calendar's entries.
	 */
	public LocalDateTime getFruehesteVerfuegbarkeit(LocalDateTime ab, ComparableQuantity<Time> dauer,
			LocalDateTime frist) throws KeineVerfuegbarkeitException {
		return Stream.concat(Stream.of(ab), getEintraege().flatMap(eintrag -> Stream.of(eintrag.getVon(), eintrag.getBis())))
				.filter(start -> !start.isBefore(ab))
				.sorted()
				.filter(start -> istFrei(Zeitraum.create(start, dauer), frist))
				.findFirst()
				.orElseThrow(() -> new KeineVerfuegbarkeitException("Kein freier Zeitraum bis " + frist));
	}

	private boolean istFrei(Zeitraum zeitraum, LocalDateTime frist) {
		return !zeitraum.getBis().isAfter(frist)
				&& istVerfuegbar(zeitraum.getVon(), zeitraum.getBis())
				&& belegungen.stream().noneMatch(belegung -> belegung.getZeitraum().ueberschneidet(zeitraum));
	}

	protected Stream<KalenderEintrag> getEintraege(KalenderEintragTyp typ) {
		return getEintraege().filter(eintrag -> eintrag.getTyp() == typ);
	}

	private Stream<KalenderEintrag> getEintraege() {
		return Stream.concat(belegungen.stream(), weitereEintraege.stream());
	}

	/**
	 * How much of the day the entries of the type cover.
	 */
	protected Duration getDauerAmTag(LocalDate tag, KalenderEintragTyp typ) {
		Zeitraum ganzerTag = Zeitraum.create(tag.atStartOfDay(), tag.plusDays(1).atStartOfDay());
		return getEintraege(typ)
				.map(eintrag -> eintrag.getZeitraum().getUeberschneidung(ganzerTag))
				.reduce(Duration.ZERO, Duration::plus);
	}
}
