package util;

import java.util.Objects;

/**
 * An immutable pair of two values. Two pairs are equal when both parts are equal.
 */
public final class Pair<A, B> {

	private final A first;
	private final B second;

	private Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public static <A, B> Pair<A, B> create(A first, B second) {
		return new Pair<>(first, second);
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Pair)) return false;
		Pair<?, ?> that = (Pair<?, ?>) o;
		return Objects.equals(first, that.first) && Objects.equals(second, that.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}
}
