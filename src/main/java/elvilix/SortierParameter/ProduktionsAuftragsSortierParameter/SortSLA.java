/*
 * Sorts ZenviNo orders in place by getFrist and offers only an ascending instance, which is
 * created on the first request. The order follows the compareTo of the returned Frist value.
 */
package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import java.util.Comparator;
import java.util.List;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortSLA extends ZenviNoSortierParameter {

    /**
     * Unlike the sibling sorters, this class has no descending field or getter.
     */
    private static SortSLA instanceAufsteigend;

    private SortSLA(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

    public static SortSLA getInstanceAufsteigend() {
        if (instanceAufsteigend == null) {
            instanceAufsteigend = new SortSLA(SortierReihenfolge.AUFSTEIGEND);
        }
        return instanceAufsteigend;
    }

    private Comparator<ZenviNo> getComparator() {
        return new Comparator<ZenviNo>() {
            @Override
            public int compare(ZenviNo p1, ZenviNo p2) {
                // The smaller Frist by its own compareTo comes first. A null Frist on p1 throws
                // NullPointerException.
                return p1.getFrist().compareTo(p2.getFrist());
            }
        };
    }

    @Override
    public void specialSort(List<ZenviNo> produktionsAuftraege) {
        produktionsAuftraege.sort(getComparator());
    }
}
