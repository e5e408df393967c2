package auftraege.auftragsBildungsParameter.abstraction;

/**
 * A parameter of order formation: excluding, limiting or strategy.
 */
public interface ProduktionsauftragsParameter {
}
