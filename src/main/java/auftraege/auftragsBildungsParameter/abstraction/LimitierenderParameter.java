package auftraege.auftragsBildungsParameter.abstraction;

/**
 * Limits what one production order may hold.
 */
public interface LimitierenderParameter extends ProduktionsauftragsParameter {

	<T> T accept(LimitierenderParameterVisitor<T> visitor);
}
