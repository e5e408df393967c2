package auftraege;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.Id;

import java.time.LocalDateTime;
import java.util.Objects;

import util.ClassObjectMap;

/**
 * Documents of one kind that arrived together: their variables and their arrival time. Classes
 * are equal when both are.
 */
public final class Dokumentenklasse {

	private final ClassObjectMap<DokumentenklassenVariable> variablen;
	private final LocalDateTime eingangszeitpunkt;

	public Dokumentenklasse(ClassObjectMap<DokumentenklassenVariable> variablen, LocalDateTime eingangszeitpunkt) {
		this.variablen = variablen;
		this.eingangszeitpunkt = eingangszeitpunkt;
	}

	public ClassObjectMap<DokumentenklassenVariable> getVariablen() {
		return variablen;
	}

	public LocalDateTime getEingangsZeitpunkt() {
		return eingangszeitpunkt;
	}

	/**
	 * A class without an SLA never expires.
	 */
	public ServiceLevelAgreement getSla() {
		return variablen.get(ServiceLevelAgreement.class).orElse(ServiceLevelAgreement.MAX_VALUE);
	}

	public LocalDateTime getFrist() {
		return getSla().getFrist(this);
	}

	/**
	 * Null for a class without an Id.
	 */
	public Id getId() {
		return variablen.get(Id.class).orElse(null);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Dokumentenklasse)) return false;
		Dokumentenklasse that = (Dokumentenklasse) o;
		return variablen.equals(that.variablen) && eingangszeitpunkt.equals(that.eingangszeitpunkt);
	}

	@Override
	public int hashCode() {
		return Objects.hash(variablen, eingangszeitpunkt);
	}
}
