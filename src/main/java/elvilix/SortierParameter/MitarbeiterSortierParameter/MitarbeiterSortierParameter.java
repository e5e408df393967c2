/*
 * Binds the generic sort parameter to Mitarbeiter and only passes the chosen order on to the base
 * constructor, leaving the sorting itself to subclasses.
 */
package elvilix.SortierParameter.MitarbeiterSortierParameter;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.SortierParameter;
import elvilix.SortierParameter.SortierReihenfolge;

public abstract class MitarbeiterSortierParameter extends SortierParameter<Mitarbeiter> {

    protected MitarbeiterSortierParameter(SortierReihenfolge sortierReihenfolge) {
        super(sortierReihenfolge);
    }

}
