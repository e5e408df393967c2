package elvilix;

import auftraege.ZenviNo;

import com.google.common.collect.Lists;

import java.util.List;

import maschine.Maschine;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;
import elvilix.SortierParameter.MaschinenSortierParameter.MaschinenSortierParameter;
import elvilix.SortierParameter.MitarbeiterSortierParameter.MitarbeiterSortierParameter;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.ZenviNoSortierParameter;

/**
 * Helper for sorting items by sorting criteria.
 */
public final class SortierHelper {

    /**
     * Instances are obtained through create().
     */
    private SortierHelper() {}

    public static SortierHelper create() {
        return new SortierHelper();
    }

    /**
     * All three lists are sorted in place.
     */
    void sortiereProduktionsAuftraegeUndMaschinenUndMitarbeiter(
            List<ZenviNo> produktionsAuftraege,
            List<Maschine> maschinen,
            List<Mitarbeiter> mitarbeiter,
            MaschinenElvilixServiceParameter parameter
    )
    {
        this.sortiereProduktionsAuftraege(produktionsAuftraege, parameter.getProduktionsAuftragsSortierungsarten());
        this.sortiereMaschinen(maschinen, parameter.getMaschinenSortierungsarten());
        this.sortiereMitarbeiter(mitarbeiter, parameter.getMitarbeiterSortierungsarten());
    }

    /**
     * Sorts production orders using the parameters provided
     * @param produktionsAuftraege production orders to be sorted
     * @param zenviNoSortierParameter sorting parameters to be used when sorting the production orders
     * <strong>The parameters will be applied based on their order in the given list <em>first being more important
     * for sorting than last</em> if there are multiple parameters that are sorted by in the list!</strong>
     */
    public void sortiereProduktionsAuftraege(
            List<ZenviNo> produktionsAuftraege,
            List<ZenviNoSortierParameter> zenviNoSortierParameter
    )
    {
        // Applies the least important criterion first. The last pass decides, and earlier passes
        // only break ties, which relies on each sortiere being stable. Example: [A, B] is walked as
        // [B, A]; sort by B, then by A. The reversed view leaves the given list as it is.
        Lists.reverse(zenviNoSortierParameter).forEach(p -> p.sortiere(produktionsAuftraege));
    }

    /**
     * Sorts machines using the parameters provided<br>
     * <strong>The parameters will be applied based on their order in the given list <em>first being more important
     * for sorting than last</em> if there are multiple parameters that are sorted by in the list!</strong>
     */
    private void sortiereMaschinen(List<Maschine> maschinen, List<MaschinenSortierParameter> maschinenSortierParameter)
    {
        // Walked in reverse, as with production orders.
        Lists.reverse(maschinenSortierParameter).forEach(p -> p.sortiere(maschinen));
    }


    /**
     * Sorts employees using the parameters provided<br>
     * <strong>The parameters will be applied based on their order in the given list <em>first being more important
     * for sorting than last</em> if there are multiple parameters that are sorted by in the list!</strong>
     */
    private void sortiereMitarbeiter(
            List<Mitarbeiter> mitarbeiter,
            List<MitarbeiterSortierParameter> mitarbeiterSortierParameter
    )
    {
        // Walked in reverse, as with production orders.
        Lists.reverse(mitarbeiterSortierParameter).forEach(p -> p.sortiere(mitarbeiter));
    }

}
