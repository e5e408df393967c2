package util;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds at most one value per class. An enum constant is held under its enum class, so
 * get(DruckTyp.class) finds it.
 */
public final class ClassObjectMap<E> {

	private final Map<Class<?>, E> werte = new HashMap<>();

	/**
	 * Replaces the value of the same class, if any.
	 */
	public void put(E wert) {
		werte.put(schluessel(wert), wert);
	}

	public <T extends E> Optional<T> get(Class<T> clazz) {
		return Optional.ofNullable(werte.get(clazz)).map(clazz::cast);
	}

	/**
	 * Returns every value that is an instance of the given class.
	 */
	public <T extends E> Set<T> getBySuperclass(Class<T> clazz) {
		return werte.values().stream()
				.filter(clazz::isInstance)
				.map(clazz::cast)
				.collect(Collectors.toSet());
	}

	public Stream<E> valueStream() {
		return werte.values().stream();
	}

	/**
	 * The copy holds the same values in a map of its own, so a put on either side does not show
	 * in the other.
	 */
	public ClassObjectMap<E> copy() {
		ClassObjectMap<E> kopie = new ClassObjectMap<>();
		kopie.werte.putAll(werte);
		return kopie;
	}

	public boolean isEmpty() {
		return werte.isEmpty();
	}

	private static Class<?> schluessel(Object wert) {
		return wert instanceof Enum ? ((Enum<?>) wert).getDeclaringClass() : wert.getClass();
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof ClassObjectMap && werte.equals(((ClassObjectMap<?>) o).werte);
	}

	@Override
	public int hashCode() {
		return werte.hashCode();
	}

	@Override
	public String toString() {
		return werte.values().toString();
	}
}
