/*
 * Sorts an employee list in place by how many qualifications each one holds, and keeps one lazily
 * created shared instance per sort order. The comparator always ranks fewer qualifications first.
 * The stored order is only handed to the base class.
 */
package elvilix.SortierParameter.MitarbeiterSortierParameter;

import java.util.Comparator;
import java.util.List;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortAnzahlQualifikationen extends MitarbeiterSortierParameter {

    /**
     * Starts null and is filled on the first call of the matching getter. After that, the getter
     * reuses it.
     */
    private static SortAnzahlQualifikationen instanceAbsteigend;
    private static SortAnzahlQualifikationen instanceAufsteigend;

    private SortAnzahlQualifikationen(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

    public static SortAnzahlQualifikationen getInstanceAufsteigend() {
        if (instanceAufsteigend == null) {
            instanceAufsteigend = new SortAnzahlQualifikationen(SortierReihenfolge.AUFSTEIGEND);
        }
        return instanceAufsteigend;
    }

    public static SortAnzahlQualifikationen getInstanceAbsteigend() {
        if (instanceAbsteigend == null) {
            instanceAbsteigend = new SortAnzahlQualifikationen(SortierReihenfolge.ABSTEIGEND);
        }
        return instanceAbsteigend;
    }

    private Comparator<Mitarbeiter> getComparator() {
        // Counts via size() of the qualification collection, so an employee with 2 qualifications
        // is placed before one with 5.
        return Comparator.comparingInt(m -> m.getQualifikationen().size());
    }

    @Override
    public void specialSort(List<Mitarbeiter> mitarbeiter) {
        mitarbeiter.sort(getComparator());
    }
}
