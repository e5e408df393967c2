package zeit.eintraege;

import auftraege.ZenviNo;

import java.time.LocalDateTime;
import java.util.Objects;

import javax.measure.quantity.Time;

import tec.uom.se.ComparableQuantity;

/**
 * A booking of a resource for one production order.
 */
public abstract class BelegungsEintrag extends KalenderEintrag {

	private final ZenviNo zuVerarbeitenderAuftrag;

	protected BelegungsEintrag(LocalDateTime von, ComparableQuantity<Time> dauer, ZenviNo zuVerarbeitenderAuftrag) {
		super(Zeitraum.create(von, dauer), KalenderEintragTyp.BELEGT);
		this.zuVerarbeitenderAuftrag = zuVerarbeitenderAuftrag;
	}

	public ZenviNo getZuVerarbeitenderAuftrag() {
		return zuVerarbeitenderAuftrag;
	}

	/**
	 * True when both entries book the same period for the same order, whatever their kind.
	 */
	public boolean gleicherZeitraumUndZenvino(BelegungsEintrag andererEintrag) {
		return getZeitraum().equals(andererEintrag.getZeitraum())
				&& zuVerarbeitenderAuftrag.equals(andererEintrag.zuVerarbeitenderAuftrag);
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && zuVerarbeitenderAuftrag.equals(((BelegungsEintrag) o).zuVerarbeitenderAuftrag);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), zuVerarbeitenderAuftrag);
	}
}
