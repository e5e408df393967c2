/*
 * Sorts ZenviNo orders in place by getAnzahlBlaetter, with one lazily created instance per order
 * value.
 */
package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import java.util.Comparator;
import java.util.List;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortGroesse extends ZenviNoSortierParameter {

    private static SortGroesse instanceAbsteigend;
    private static SortGroesse instanceAufsteigend;

    private SortGroesse(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

    /**
     * Creates the ascending instance only on the first request and returns the same object on
     * every later call.
     */
    public static SortGroesse getInstanceAufsteigend() {
        if (instanceAufsteigend == null) {
            instanceAufsteigend = new SortGroesse(SortierReihenfolge.AUFSTEIGEND);
        }
        return instanceAufsteigend;
    }

    public static SortGroesse getInstanceAbsteigend() {
        if (instanceAbsteigend == null) {
            instanceAbsteigend = new SortGroesse(SortierReihenfolge.ABSTEIGEND);
        }
        return instanceAbsteigend;
    }

    private Comparator<ZenviNo> getComparator() {
        // Compares the int counts in ascending order, so orders with 500, 20 and 80 end up as 20,
        // 80, 500.
        return Comparator.comparingInt(ZenviNo::getAnzahlBlaetter);
    }

    @Override
    public void specialSort(List<ZenviNo> produktionsAuftraege) {
        produktionsAuftraege.sort(getComparator());
    }
}
