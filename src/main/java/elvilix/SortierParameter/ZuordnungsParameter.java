package elvilix.SortierParameter;

/**
 * Compared by identity in MaschinenElvilixServiceParameter.equals.
 */
public enum ZuordnungsParameter {
	FRUEHEST_VERFUEGBARE_MASCHINE,
	GERINGSTE_UMRUESTUNGEN;
}
