package planung.wochenplanung;

/**
 * Enum für die Implementierung von Planungsstrategien.
 * Statische MEthoden syntax zu enum Format
 */
public enum PlanungsStrategieFactory {

    INSTANCE;

    /**
     * Liefert eine Planungsstrategie gemäß eines Strings.
     * @param planungsStrategie ist die Bezeichnung einer spezifischen Planungsstrategie
     * @return die zur Bezeichnung passende Planungsstrategie
     */
    public PlanungsStrategie parse(String planungsStrategie) {
        // Case is ignored, so "StandardStrategie" selects the standard strategy; every other name
        // throws UnsupportedOperationException.
        switch (planungsStrategie.toLowerCase()) {
            case "standardstrategie":
                return StandardStrategie.getInstance();
            default:
                throw new UnsupportedOperationException("Für die Planungsstrategie " + planungsStrategie + " wurde bis jetzt keine Planungsstrategie festgelegt.");
        }
    }
}
