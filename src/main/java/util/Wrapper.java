package util;

/**
 * A mutable reference, e.g. for a value that a lambda replaces.
 */
public final class Wrapper<T> {

	private T value;

	public Wrapper(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}
}
