package util;

/**
 * A value that can be read as a whole number.
 */
public interface Numberable {

	int intValue();
}
