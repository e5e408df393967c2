/*
 * Sorts ZenviNo orders in place by the value of getDruckTyp(), holding one lazily created instance
 * for each sort order. The resulting order comes entirely from that value's own compareTo.
 */
package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import java.util.Comparator;
import java.util.List;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortDruckTyp extends ZenviNoSortierParameter {

    private static SortDruckTyp instanceAbsteigend;
    private static SortDruckTyp instanceAufsteigend;

    private SortDruckTyp(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

    public static SortDruckTyp getInstanceAufsteigend() {
        if (instanceAufsteigend == null) {
            instanceAufsteigend = new SortDruckTyp(SortierReihenfolge.AUFSTEIGEND);
        }
        return instanceAufsteigend;
    }

    public static SortDruckTyp getInstanceAbsteigend() {
        if (instanceAbsteigend == null) {
            instanceAbsteigend = new SortDruckTyp(SortierReihenfolge.ABSTEIGEND);
        }
        return instanceAbsteigend;
    }

    private Comparator<ZenviNo> getComparator() {
        // An anonymous comparator that is built anew on every specialSort call.
        return new Comparator<ZenviNo>() {
            @Override
            public int compare(ZenviNo p1, ZenviNo p2) {
                // A negative result puts p1 first. If p1 returns null from getDruckTyp, a
                // NullPointerException is thrown out of the sort.
                return p1.getDruckTyp().compareTo(p2.getDruckTyp());
            }
        };
    }

    @Override
    public void specialSort(List<ZenviNo> produktionsAuftraege) {
        // Reorders the passed list itself, so an unmodifiable list raises
        // UnsupportedOperationException.
        produktionsAuftraege.sort(getComparator());
    }
}
