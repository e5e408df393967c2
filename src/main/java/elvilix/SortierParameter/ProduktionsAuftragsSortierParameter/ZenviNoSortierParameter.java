package elvilix.SortierParameter.ProduktionsAuftragsSortierParameter;

import auftraege.ZenviNo;

import elvilix.SortierParameter.SortierParameter;
import elvilix.SortierParameter.SortierReihenfolge;

/**
 * Common base for sort parameters over ZenviNo lists. The element type is fixed here.
 */
public abstract class ZenviNoSortierParameter extends SortierParameter<ZenviNo> {
    protected ZenviNoSortierParameter(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }
}
