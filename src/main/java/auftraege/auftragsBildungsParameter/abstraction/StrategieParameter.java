package auftraege.auftragsBildungsParameter.abstraction;

/**
 * Orders the document classes before they are formed into orders. Parameters are applied by
 * their priority.
 */
public interface StrategieParameter extends ProduktionsauftragsParameter {

	<T> T accept(StrategieParameterVisitor<T> visitor);

	int holePrioritaet();
}
