package simulation.SimulationsHelper;

import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.measure.Unit;
import javax.measure.quantity.Time;

import simulation.exceptions.SimulationsException;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

/**
 * Diese Klasse enthält Konstanten des Simulationsdienstes. So sorgt die Funktion
 * {@linkplain SimulationsKonstanten#getZeitEinheit(ChronoUnit)}
 * dafür, dass nur vorgegebene Zeiteinheiten für die Berechnungen genutzt werden können.
 */
public final class SimulationsKonstanten {

    /**
     * Private Konstruktor ist nur hier vorhanden, damit der Standardkonstruktur von Java nicht verwendet wird, da diese
     * Klasse nur für die Bereitstellung von Konstanten dient.
     * */
    private SimulationsKonstanten() {

    }

    /**
     * Zuordnung der unterstützten Java-Zeiteinheiten zu den Zeiteinheiten aus Unit of Measurement.
     * */
    private static final Map<ChronoUnit, Unit<Time>> ZEIT_EINHEITEN_ZUORDNUNG = new HashMap<>();

    /**
     * Fehlermeldung, die in der Klasse {@linkplain AuslastungsHelper} im Simulationsdienst geschmissen wird.
     * */
    static final String SIMULATION_NICHT_MOEGLICH = "Simulation nicht möglich, wenn keine Belegungen geplant wurden";

    /**
     * Zeiteinheit, die für die Berechnungen verwendet werden sollen.
     * */
    public static final ChronoUnit DEFAULT_JAVA_ZEIT_EINHEIT;

    /**
     * Neutrale Zeit (0 Sekunden), z. B. als Startwert beim Aufsummieren von Zeiten.
     * */
    public static final ComparableQuantity<Time> NEUTRALE_ZEIT;

    /*
    Statische Initialisierung der Konstante Zeiteneinheiten Zuordnung und der Standardzeiteinheit.
    */
    static {

        // Only these three units are supported; getZeitEinheit rejects every other ChronoUnit. The
        // map is declared above this block, so it already exists when put runs.
        ZEIT_EINHEITEN_ZUORDNUNG.put(ChronoUnit.SECONDS, Units.SECOND);
        ZEIT_EINHEITEN_ZUORDNUNG.put(ChronoUnit.MINUTES, Units.MINUTE);
        ZEIT_EINHEITEN_ZUORDNUNG.put(ChronoUnit.HOURS, Units.HOUR);

        // The default must be a key of the map, otherwise AuslastungsHelper.create() throws.
        DEFAULT_JAVA_ZEIT_EINHEIT = ChronoUnit.MINUTES;

        // Zero is the start value when summing durations and makes up both sides of
        // NEUTRAL_AUSLASTUNG.
        NEUTRALE_ZEIT = Quantities.getQuantity(0, Units.SECOND);
    }

    /**
     * Aus der übergebenen Zeiteinheit, wird die passende Uom Zeiteinheit zurückgegeben.
     *
     * @param berechnungsZeitEinheit    Als ChronoUnit, um Konvertierungsfehler zu vermeiden
     *
     * @return  Der passende Einheit des Typen Time aus Unit Of Measurement
     * */
    static Unit<Time> getZeitEinheit(final ChronoUnit berechnungsZeitEinheit) {

        final Unit<Time> result = ZEIT_EINHEITEN_ZUORDNUNG.get(berechnungsZeitEinheit);

        if(Objects.isNull(result)) {

            // The message lists the supported units in HashMap order, which is unspecified.
            throw new SimulationsException(String.format("Die Zeiteinheit %s wird nicht unterstützt. Nur folgende Zeiteinheiten werden unterstützt: %s",
                    berechnungsZeitEinheit,
                    ZEIT_EINHEITEN_ZUORDNUNG.keySet()));
        }

        return result;
    }
}
