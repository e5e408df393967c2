package auftraege.auftragsBildungsParameter.abstraction;

/**
 * A variable of a document class, such as its sheet count or its print type.
 */
public interface DokumentenklassenVariable {

	<T> T accept(DokumentenklassenVariablenVisitor<T> visitor);
}
