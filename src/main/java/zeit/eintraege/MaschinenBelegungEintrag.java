/*
 * Adds the insert configuration to a booking whose period, BELEGT type and order BelegungsEintrag
 * builds from start and duration. Since equals and hashCode are inherited, a calendar's HashSet
 * will not take a second booking that differs from a held one only in its inserts. Removing either
 * of them removes the stored one.
 */
package zeit.eintraege;

import auftraege.ZenviNo;

import java.time.LocalDateTime;

import javax.measure.quantity.Time;

import maschine.BegrenzteBeilagenArten;

import tec.uom.se.ComparableQuantity;

/**
 * A machine's booking. It carries the inserts loaded for the order, which take no part in
 * equality.
 */
public final class MaschinenBelegungEintrag extends BelegungsEintrag {

	private final BegrenzteBeilagenArten beilagenKonfiguration;

	private MaschinenBelegungEintrag(LocalDateTime von, ComparableQuantity<Time> dauer, ZenviNo zuVerarbeitenderAuftrag,
			BegrenzteBeilagenArten beilagenKonfiguration) {
		super(von, dauer, zuVerarbeitenderAuftrag);
		this.beilagenKonfiguration = beilagenKonfiguration;
	}

	public static MaschinenBelegungEintrag create(LocalDateTime von, ComparableQuantity<Time> dauer,
			ZenviNo zuVerarbeitenderAuftrag, BegrenzteBeilagenArten beilagenKonfiguration) {
		return new MaschinenBelegungEintrag(von, dauer, zuVerarbeitenderAuftrag, beilagenKonfiguration);
	}

	public BegrenzteBeilagenArten getBeilagenKonfiguration() {
		return beilagenKonfiguration;
	}
}
