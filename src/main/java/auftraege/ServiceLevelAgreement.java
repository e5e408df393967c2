/*
 * Holds the time a document class may take and turns an arrival time into its deadline, for
 * Dokumentenklasse.getFrist and ZenviNo.getFrist. A null duration stands for no deadline.
 */
package auftraege;

import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

import java.time.Duration;
import java.time.LocalDateTime;

import util.Wert;

/**
 * The time a document class may take from its arrival to its deadline.
 */
public final class ServiceLevelAgreement extends Wert<Duration> implements DokumentenklassenVariable {

	/**
	 * Never expires: its deadline is LocalDateTime.MAX.
	 */
	public static final ServiceLevelAgreement MAX_VALUE = new ServiceLevelAgreement(null);

	private ServiceLevelAgreement(Duration dauer) {
		super(dauer);
	}

	public static ServiceLevelAgreement create(Duration dauer) {
		return new ServiceLevelAgreement(dauer);
	}

	/**
	 * A null duration yields LocalDateTime.MAX instead of calling plus; otherwise a class arriving
	 * at 08:00 with a four-hour duration gets 12:00.
	 */
	public LocalDateTime getFrist(LocalDateTime eingangszeitpunkt) {
		return wert == null ? LocalDateTime.MAX : eingangszeitpunkt.plus(wert);
	}

	public LocalDateTime getFrist(Dokumentenklasse dokumentenklasse) {
		return getFrist(dokumentenklasse.getEingangsZeitpunkt());
	}

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
