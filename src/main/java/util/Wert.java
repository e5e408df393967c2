package util;

import java.util.Objects;

/**
 * Base of the simple value types: two values are equal when their class and their value are.
 */
public abstract class Wert<V> {

	protected final V wert;

	protected Wert(V wert) {
		this.wert = wert;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o != null && getClass() == o.getClass() && Objects.equals(wert, ((Wert<?>) o).wert);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), wert);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + wert + ")";
	}
}
