package maschine.faehigkeit;

/**
 * Inserting as a process model requires it, without machine properties.
 */
public final class SimplesKuvertieren extends MaschinenFaehigkeit {

	private SimplesKuvertieren() {
		super(KUVERTIEREN);
	}

	public static SimplesKuvertieren create() {
		return new SimplesKuvertieren();
	}

	@Override
	public <T> T accept(FaehigkeitVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
