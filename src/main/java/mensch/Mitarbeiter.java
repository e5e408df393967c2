package mensch;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Set;

import maschine.Maschine;
import maschine.Maschinentyp;

import zeit.TypMitKalender;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.MenschBelegungEintrag;

/**
 * An employee with a calendar and the machine types they can operate. Employees are equal only
 * to themselves.
 */
public final class Mitarbeiter extends TypMitKalender<MenschBelegungEintrag> {

	private final String name;
	private final Set<Maschinentyp> qualifikationen;

	private Mitarbeiter(String name, Set<Maschinentyp> qualifikationen) {
		this.name = name;
		this.qualifikationen = qualifikationen;
	}

	public static Mitarbeiter create(String name, Collection<Maschinentyp> qualifikationen) {
		return new Mitarbeiter(name, Set.copyOf(qualifikationen));
	}

	public Set<Maschinentyp> getQualifikationen() {
		return qualifikationen;
	}

	public boolean kannMaschineBedienen(Maschine maschine) {
		return qualifikationen.contains(maschine.getMaschinentyp());
	}

	/**
	 * The employee's presence on that day.
	 */
	@Override
	public long getArbeitszeit(LocalDate tag, ChronoUnit einheit) {
		return getDauerAmTag(tag, KalenderEintragTyp.ANWESEND).dividedBy(einheit.getDuration());
	}

	/**
	 * Available when one presence entry covers the whole period.
	 */
	@Override
	public boolean istVerfuegbar(LocalDateTime von, LocalDateTime bis) {
		return getEintraege(KalenderEintragTyp.ANWESEND)
				.anyMatch(anwesenheit -> !anwesenheit.getVon().isAfter(von) && !anwesenheit.getBis().isBefore(bis));
	}
}
