package maschine;

import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.measure.Quantity;
import javax.measure.quantity.Time;

import maschine.faehigkeit.Drucken;
import maschine.faehigkeit.Kuvertieren;
import maschine.faehigkeit.MaschinenFaehigkeit;
import maschine.faehigkeit.SimplesDrucken;

import mensch.Mitarbeiter;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

import util.ClassObjectMap;
import util.Pair;
import util.exceptions.KeineVerfuegbarkeitException;

import zeit.TypMitKalender;
import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.KalenderEintragTyp;
import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.Zeitraum;

/**
 * A printer or an inserter with its calendar. Its speed is in sheets (printing) or envelopes
 * (inserting) per hour. Machines are equal only to themselves.
 */
public final class Maschine extends TypMitKalender<MaschinenBelegungEintrag> {

	/**
	 * Taking one insert kind out of a compartment and loading another.
	 */
	private static final ComparableQuantity<Time> UMRUESTZEIT = Quantities.getQuantity(5, Units.MINUTE);

	private final String name;
	private final Maschinentyp maschinentyp;
	private final int proStunde;

	private Maschine(String name, Maschinentyp maschinentyp, int proStunde) {
		this.name = name;
		this.maschinentyp = maschinentyp;
		this.proStunde = proStunde;
	}

	public static Maschine create(String name, Maschinentyp maschinentyp, int proStunde) {
		return new Maschine(name, maschinentyp, proStunde);
	}

	public Maschinentyp getMaschinentyp() {
		return maschinentyp;
	}

	public MaschinenFaehigkeit getFaehigkeit() {
		return maschinentyp.getMaschinenFaehigkeit();
	}

	/**
	 * Empty for a machine that does not print.
	 */
	public Optional<Drucken> getDruckEigenschaften() {
		return Optional.of(getFaehigkeit()).filter(Drucken.class::isInstance).map(Drucken.class::cast);
	}

	private Optional<Kuvertieren> getKuvertierEigenschaften() {
		return Optional.of(getFaehigkeit()).filter(Kuvertieren.class::isInstance).map(Kuvertieren.class::cast);
	}

	/**
	 * The inserter's compartments; empty for a machine that does not insert.
	 */
	public Optional<Integer> getAnzahlMoeglicherBeilagen() {
		return getKuvertierEigenschaften().map(Kuvertieren::getAnzahlMoeglicherBeilagen);
	}

	public int getAnzahlVerarbeitbarerBlaetterOderKuverts(Quantity<Time> dauer) {
		return (int) (proStunde * dauer.to(Units.HOUR).getValue().doubleValue());
	}

	/**
	 * The order's sheets (printing) or mail pieces (inserting) at this machine's speed.
	 */
	public ComparableQuantity<Time> berechneBenoetigteZeit(ZenviNo zenviNo) {
		int menge = getFaehigkeit().erfuellt(SimplesDrucken.create()) ? zenviNo.getAnzahlBlaetter() : zenviNo.getAnzahlSendungen();
		return Quantities.getQuantity((double) menge / proStunde, Units.HOUR);
	}

	/**
	 * Adds a changeover time for each insert that must be replaced when the order starts then.
	 */
	public ComparableQuantity<Time> berechneBenoetigteZeitInklusiveBeilagen(ZenviNo zenviNo, LocalDateTime start) {
		return berechneBenoetigteZeit(zenviNo).add(UMRUESTZEIT.multiply(calculateUmruestungen(zenviNo, start)));
	}

	/**
	 * The booking that starts last before the given time.
	 */
	public Optional<MaschinenBelegungEintrag> getLetztenBelegungseintragVorZeitpunkt(LocalDateTime zeitpunkt) {
		return getBelegungen().stream()
				.filter(belegung -> belegung.getVon().isBefore(zeitpunkt))
				.max(Comparator.comparing(KalenderEintrag::getVon));
	}

	/**
	 * The inserts to replace, counted against the configuration of the last booking before the
	 * start; empty compartments before the first booking. Always 0 for a machine that does not
	 * insert.
	 */
	public int calculateUmruestungen(ZenviNo zenviNo, LocalDateTime start) {
		return getAnzahlMoeglicherBeilagen()
				.map(anzahlFaecher -> getLetztenBelegungseintragVorZeitpunkt(start)
						.map(MaschinenBelegungEintrag::getBeilagenKonfiguration)
						.map(BegrenzteBeilagenArten::getBeilagenArten)
						.orElse(BeilagenArten.EMPTY)
						.calculateUmruestvorgaengeZuNeuerBeilagenArt(zenviNo.getBeilagenArten(), anzahlFaecher))
				.orElse(0);
	}

	/**
	 * Searches from ab on, among the employees who can operate this machine, the one who can
	 * start first at a time when this machine is free too; the first in the list on a tie.
	 */
	public Pair<Mitarbeiter, LocalDateTime> getAmFruehestenVerfuegbarenQualifiziertenMitarbeiter(List<Mitarbeiter> mitarbeiter,
			LocalDateTime ab, ComparableQuantity<Time> dauer, LocalDateTime frist) throws KeineVerfuegbarkeitException {
		Pair<Mitarbeiter, LocalDateTime> fruehester = null;
		for (Mitarbeiter kandidat : mitarbeiter) {
			if (kandidat.kannMaschineBedienen(this)) {
				try {
					LocalDateTime start = getFruehestenGemeinsamenStart(kandidat, ab, dauer, frist);
					if (fruehester == null || start.isBefore(fruehester.getSecond())) {
						fruehester = Pair.create(kandidat, start);
					}
				} catch (KeineVerfuegbarkeitException keinFreierZeitraum) {
					// This employee has no slot before the deadline; the others are still asked.
				}
			}
		}
		if (fruehester == null) {
			throw new KeineVerfuegbarkeitException("Kein qualifizierter Mitarbeiter für " + name + " bis " + frist);
		}
		return fruehester;
	}

	/**
	 * Asks the employee and this machine in turn, each from the other's answer, until both are
	 * free at the same start.
	 */
	private LocalDateTime getFruehestenGemeinsamenStart(Mitarbeiter mitarbeiter, LocalDateTime ab, ComparableQuantity<Time> dauer,
			LocalDateTime frist) throws KeineVerfuegbarkeitException {
		LocalDateTime start = mitarbeiter.getFruehesteVerfuegbarkeit(ab, dauer, frist);
		LocalDateTime maschineFrei = getFruehesteVerfuegbarkeit(start, dauer, frist);
		while (!maschineFrei.equals(start)) {
			start = mitarbeiter.getFruehesteVerfuegbarkeit(maschineFrei, dauer, frist);
			maschineFrei = getFruehesteVerfuegbarkeit(start, dauer, frist);
		}
		return start;
	}

	/**
	 * True when this machine's capability supports every variable; a variable of the other kind
	 * fails.
	 */
	public boolean erfuellt(ClassObjectMap<DokumentenklassenVariable> eigenschaften) {
		return eigenschaften.valueStream().allMatch(this::unterstuetzt);
	}

	private boolean unterstuetzt(DokumentenklassenVariable variable) {
		return getDruckEigenschaften()
				.map(drucken -> drucken.getUnterstuetzteDrucktypen().contains(variable)
						|| drucken.getUnterstuetzteFarbdruckTypen().contains(variable)
						|| drucken.getUnterstuetztePapierformate().contains(variable))
				.or(() -> getKuvertierEigenschaften()
						.map(kuvertieren -> kuvertieren.getUnterstuetzteKuvertFormate().contains(variable)
								|| variable instanceof BeilagenArten
								&& ((BeilagenArten) variable).getAnzahl() <= kuvertieren.getAnzahlMoeglicherBeilagen()))
				.orElse(false);
	}

	/**
	 * The whole day less its maintenance.
	 */
	@Override
	public long getArbeitszeit(LocalDate tag, ChronoUnit einheit) {
		return Duration.ofDays(1).minus(getDauerAmTag(tag, KalenderEintragTyp.WARTUNG)).dividedBy(einheit.getDuration());
	}

	/**
	 * Available unless maintenance overlaps the period.
	 */
	@Override
	public boolean istVerfuegbar(LocalDateTime von, LocalDateTime bis) {
		return getAlleEintraege(Zeitraum.create(von, bis), KalenderEintragTyp.WARTUNG).isEmpty();
	}

	@Override
	public String toString() {
		return name;
	}
}
