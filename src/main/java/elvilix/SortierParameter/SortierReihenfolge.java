/*
 * Only ABSTEIGEND changes behaviour: sortiere reverses the ascending result for it.
 */
package elvilix.SortierParameter;

public enum SortierReihenfolge {
	AUFSTEIGEND, ABSTEIGEND
}
