package maschine.faehigkeit;

/**
 * Printing as a process model requires it, without machine properties.
 */
public final class SimplesDrucken extends MaschinenFaehigkeit {

	private SimplesDrucken() {
		super(DRUCKEN);
	}

	public static SimplesDrucken create() {
		return new SimplesDrucken();
	}

	@Override
	public <T> T accept(FaehigkeitVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
