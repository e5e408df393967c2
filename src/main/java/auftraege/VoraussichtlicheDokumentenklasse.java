package auftraege;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;

import java.time.LocalDateTime;
import java.util.Optional;

import util.ClassObjectMap;

import zeit.eintraege.Zeitraum;

/**
 * A forecast: a class with these variables (an Id and a BlattAnzahl among them) is expected to
 * arrive within the period. The conversions change nothing, so several plans may read it at once.
 */
public final class VoraussichtlicheDokumentenklasse {

	private final ClassObjectMap<DokumentenklassenVariable> variablen;
	private final Zeitraum zeitraum;

	private VoraussichtlicheDokumentenklasse(ClassObjectMap<DokumentenklassenVariable> variablen, Zeitraum zeitraum) {
		this.variablen = variablen;
		this.zeitraum = zeitraum;
	}

	public static VoraussichtlicheDokumentenklasse create(ClassObjectMap<DokumentenklassenVariable> variablen, Zeitraum zeitraum) {
		return new VoraussichtlicheDokumentenklasse(variablen, zeitraum);
	}

	public Zeitraum getZeitraum() {
		return zeitraum;
	}

	/**
	 * The whole class, arriving at the shift start, if that lies within the period.
	 */
	public Optional<Dokumentenklasse> toDokumentenklasseWorstCase(LocalDateTime schichtVon) {
		return toDokumentenklasse(schichtVon, 1);
	}

	/**
	 * The class's share for one of the shifts its period spans: its sheets and mail pieces divided
	 * by their number.
	 */
	public Optional<Dokumentenklasse> toDokumentenklasseAverageCase(LocalDateTime schichtVon, int anzahlSchichten) {
		return toDokumentenklasse(schichtVon, Math.max(1, anzahlSchichten));
	}

	private Optional<Dokumentenklasse> toDokumentenklasse(LocalDateTime schichtVon, int teiler) {
		if (!zeitraum.contains(schichtVon)) {
			return Optional.empty();
		}
		ClassObjectMap<DokumentenklassenVariable> kopie = variablen.copy();
		variablen.get(BlattAnzahl.class).ifPresent(blattAnzahl -> kopie.put(BlattAnzahl.create(blattAnzahl.intValue() / teiler)));
		variablen.get(SendungsAnzahl.class).ifPresent(sendungen -> kopie.put(SendungsAnzahl.create(sendungen.intValue() / teiler)));
		return Optional.of(new Dokumentenklasse(kopie, schichtVon));
	}
}
