package simulation.SimulationsHelper;

import com.google.common.base.Objects;

import javax.measure.Unit;
import javax.measure.quantity.Time;

import tec.uom.se.ComparableQuantity;
import tec.uom.se.unit.Units;

import util.Fraction;

/**
 * Die Klasse wird verwendet um die Auslastung von Elementen {@link TypMitKalender} darzustellen. Dazu enthält die Klasse
 * die Länge der tatsächlich geleisteten Arbeitszeit und die Länge der Arbeitszeit, welche maximal in der Simulation zur
 * Verfügung stand. Die Auslastung kann als Bruch berechnet, also als Division der tategsächlich geleisteten Arbeitszeit
 * durch die maximalverfügbare Arbeitszeit.
 * */
public final class Auslastung {

    /**
     * Standardeinheit, die immer verwendet wird, wenn eine Berechnung der geleisteten Arbeitszeit stattfinden muss
     * */
    private static final Unit<Time> DEFAULT_ZEITEINHEIT = Units.SECOND;


    /**
     * Standardwert pro Auslastungsverhältnis, wenn es zu keiner Arbeit gekommen ist
     * */
    public static final Auslastung NEUTRAL_AUSLASTUNG = create(SimulationsKonstanten.NEUTRALE_ZEIT,
            SimulationsKonstanten.NEUTRALE_ZEIT);

    /**
     * Diesem Objekt wird die tatsächlich geleistete Arbeitszeit übergeben
     * */
    private final ComparableQuantity<Time> geleisteteArbeitszeit;

    /**
     * Diesem Objekt wird die maximal verfügbare Arbeitszeit übergeben, in  Verhältnis zu der beschäftigungszeit ermittelt wurde.
     * */
    private final ComparableQuantity<Time> verfuegbareArbeitszeit;

    /**
     * Gebe von der Klasse Auslastung eine neue Instanz mit den übergebenen Parametern wieder.
     *
     * @param geleisteteArbeitszeit    Die geleistete Arbeitszeit eines Mensches oder einer Maschine, die für ein Arbeitsverrhältnis berechnet werden soll.
     * @param verfuegbareArbeitszeit   Die maximalverfügbare Arbeitszeit, die für ein Arbeitsverrhältnis berechnet werden soll.
     * @return Die erzeugte Auslastung
     * */
    public static Auslastung create(final ComparableQuantity<Time> geleisteteArbeitszeit,
                                    final ComparableQuantity<Time> verfuegbareArbeitszeit) {

        return new Auslastung(geleisteteArbeitszeit, verfuegbareArbeitszeit);
    }


    /**
     * Private Konstruktor, da eine Auslastung nur über die Factory-Methode initialisiert werden soll.
     * */
    private Auslastung(final ComparableQuantity<Time> geleisteteArbeitszeit,
                       final ComparableQuantity<Time> verfuegbareArbeitszeit) {

        // The quantities are stored as passed, in whatever unit they carry. Conversion to seconds
        // happens only in asFraction.
        this.geleisteteArbeitszeit = geleisteteArbeitszeit;
        this.verfuegbareArbeitszeit = verfuegbareArbeitszeit;
    }

    /**
     * Berechne das Verhältnis als Bruch, also der tatsächllichgeleisteten Arbeitszeit zu der maximal Verfügbaren
     * Arbeitszeit.
     *
     * @return Das Verhältnis von tatsächlich geleisteter zu maximal verfügabrer in einem brauchteil.
     * */
    public Fraction asFraction() {

        // Both times are converted to seconds and cut to whole numbers before dividing. For
        // example, 90 minutes worked out of 8 hours available gives 5400/28800. Any fraction of a
        // second is dropped by longValue.
        return Fraction.valueOf(geleisteteArbeitszeit.to(DEFAULT_ZEITEINHEIT).getValue().longValue())
                .divide(Fraction.valueOf(verfuegbareArbeitszeit.to(DEFAULT_ZEITEINHEIT).getValue().longValue()));
    }

    /**
     * Addiere eine weitere Auslastung hinzu, also die tatsächlich geleistete und maximal verfügbare Arbeitszeit. Dabei
     * bleibt diese Instanz unveränderlich und es wird eine neue Instanz erzeugt.
     *
     * @param auslastung    Die Auslastung, die hinzuaddiert wird.
     * @return Die neue Instanz
     * */
    public Auslastung add(final Auslastung auslastung) {

        // Worked and available times are summed separately. So 1 h of 2 h plus 3 h of 4 h gives 4
        // h of 6 h, not the mean of the two ratios. NEUTRAL_AUSLASTUNG adds zero on both sides and
        // leaves the other value unchanged.
        return create(this.geleisteteArbeitszeit.add(auslastung.geleisteteArbeitszeit),
                this.verfuegbareArbeitszeit.add(auslastung.verfuegbareArbeitszeit));
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) return true;

        if (!(o instanceof Auslastung)) return false;

        Auslastung that = (Auslastung) o;

        // Equality uses exactly the two quantities that hashCode uses, so equal instances hash
        // alike in maps and sets.
        return Objects.equal(geleisteteArbeitszeit, that.geleisteteArbeitszeit) &&
                Objects.equal(verfuegbareArbeitszeit, that.verfuegbareArbeitszeit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(geleisteteArbeitszeit, verfuegbareArbeitszeit);
    }
}
