package material;

/**
 * Something production uses up, such as paper or envelopes of a format.
 */
public interface Material {
}
