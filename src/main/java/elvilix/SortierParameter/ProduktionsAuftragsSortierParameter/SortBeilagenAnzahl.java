/*
 * Sorts ZenviNo orders in place by getBeilagenArten().getAnzahl(), keeping one lazily created
 * instance for each sort order. The comparator itself always puts smaller counts first. The order
 * value is only passed on to the base class.
 */
package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import java.util.Comparator;
import java.util.List;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortBeilagenAnzahl extends ZenviNoSortierParameter {

    private static SortBeilagenAnzahl instanceAbsteigend;
    private static SortBeilagenAnzahl instanceAufsteigend;

    private SortBeilagenAnzahl(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static SortBeilagenAnzahl getInstanceAufsteigend() {
        if (instanceAufsteigend == null) {
            instanceAufsteigend = new SortBeilagenAnzahl(SortierReihenfolge.AUFSTEIGEND);
        }
        return instanceAufsteigend;
    }

    public static SortBeilagenAnzahl getInstanceAbsteigend() {
        if (instanceAbsteigend == null) {
            instanceAbsteigend = new SortBeilagenAnzahl(SortierReihenfolge.ABSTEIGEND);
        }
        return instanceAbsteigend;
    }

    private Comparator<ZenviNo> getComparator() {
        // Compares the raw int counts, so orders with counts 3, 1 and 2 end up as 1, 2, 3.
        return Comparator.comparingInt(p -> p.getBeilagenArten().getAnzahl());
    }

    @Override
    public void specialSort(List<ZenviNo> produktionsAuftraege) {
        produktionsAuftraege.sort(getComparator());
    }
}
