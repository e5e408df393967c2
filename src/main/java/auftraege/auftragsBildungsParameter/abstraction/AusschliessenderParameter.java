package auftraege.auftragsBildungsParameter.abstraction;

/**
 * Excludes the document classes that do not match it from order formation.
 */
public interface AusschliessenderParameter extends ProduktionsauftragsParameter {

	<T> T accept(AusschliessenderParameterVisitor<T> visitor);
}
