package maschine.faehigkeit;

/**
 * What a machine can do, or what a process model requires: printing or inserting. Printing
 * comes first in the natural order.
 */
public abstract class MaschinenFaehigkeit implements Comparable<MaschinenFaehigkeit> {

	static final int DRUCKEN = 0;
	static final int KUVERTIEREN = 1;

	private final int art;

	MaschinenFaehigkeit(int art) {
		this.art = art;
	}

	public abstract <T> T accept(FaehigkeitVisitor<T> visitor);

	/**
	 * A capability meets a requirement of its own kind: printing meets printing, inserting meets
	 * inserting.
	 */
	public boolean erfuellt(MaschinenFaehigkeit gefordert) {
		return art == gefordert.art;
	}

	@Override
	public int compareTo(MaschinenFaehigkeit o) {
		return Integer.compare(art, o.art);
	}

	/**
	 * Capabilities without properties of their own are equal to every instance of their class.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && getClass() == o.getClass();
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
