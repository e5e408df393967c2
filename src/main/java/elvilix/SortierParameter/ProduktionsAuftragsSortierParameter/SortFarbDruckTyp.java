/*
 * Sorts ZenviNo orders in place by the value of getFarbDruckTyp(), with one lazily created
 * instance per sort order. Which order the sort produces is decided only by that value's
 * compareTo.
 */
package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import java.util.Comparator;
import java.util.List;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortFarbDruckTyp extends ZenviNoSortierParameter {

    /**
     * Both fields stay null until the matching getter below is called for the first time.
     */
    private static SortFarbDruckTyp instanceAbsteigend;
    private static SortFarbDruckTyp instanceAufsteigend;

    private SortFarbDruckTyp(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

    public static SortFarbDruckTyp getInstanceAufsteigend() {
        if (instanceAufsteigend == null) {
            instanceAufsteigend = new SortFarbDruckTyp(SortierReihenfolge.AUFSTEIGEND);
        }
        return instanceAufsteigend;
    }

    public static SortFarbDruckTyp getInstanceAbsteigend() {
        if (instanceAbsteigend == null) {
            instanceAbsteigend = new SortFarbDruckTyp(SortierReihenfolge.ABSTEIGEND);
        }
        return instanceAbsteigend;
    }

    private Comparator<ZenviNo> getComparator() {
        return new Comparator<ZenviNo>() {
            @Override
            public int compare(ZenviNo p1, ZenviNo p2) {
                // Delegates the comparison entirely to compareTo. A null getFarbDruckTyp on p1
                // throws NullPointerException during the sort.
                return p1.getFarbDruckTyp().compareTo(p2.getFarbDruckTyp());
            }
        };
    }

    @Override
    public void specialSort(List<ZenviNo> produktionsAuftraege) {
        // Sorts the caller's list directly and does not return a copy.
        produktionsAuftraege.sort(getComparator());
    }
}
