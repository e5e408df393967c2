/*
 * Machine sort criterion that ranks machines by the highest print type they support, with one
 * lazily created instance per direction.
 */
package elvilix.SortierParameter.MaschinenSortierParameter;

import java.util.Comparator;
import java.util.List;

import maschine.Maschine;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortDruckTyp extends MaschinenSortierParameter
{
	private static SortDruckTyp	instanceAbsteigend	= null;
	private static SortDruckTyp	instanceAufsteigend	= null;

	private SortDruckTyp(SortierReihenfolge sortierReihenfolge)
	{
		super(sortierReihenfolge);
	}

	public static SortDruckTyp getInstanceAufsteigend()
	{
		if (instanceAufsteigend == null)
			instanceAufsteigend = new SortDruckTyp(SortierReihenfolge.AUFSTEIGEND);

		return instanceAufsteigend;
	}

	public static SortDruckTyp getInstanceAbsteigend()
	{
		if (instanceAbsteigend == null)
			instanceAbsteigend = new SortDruckTyp(SortierReihenfolge.ABSTEIGEND);

		return instanceAbsteigend;
	}

	/**
	 * Takes the maximum of each machine's supported print types in natural enum order and compares
	 * the ordinals, using -1 for an empty set; e.g. ordinals {0, 2} give 2 and {1} gives 1, so the
	 * first machine sorts after the second in ascending order.
	 */
	private Comparator<Maschine> getComparator() {
		return new Comparator<Maschine>() {
			@Override
			public int compare(Maschine m1, Maschine m2) {
				if(!m1.getDruckEigenschaften().isPresent() && !m2.getDruckEigenschaften().isPresent())
					return 0;
				// Machines without print properties rank below all others, including machines
				// whose properties list no print type.
				if(!m1.getDruckEigenschaften().isPresent())
					return -1;
				if(!m2.getDruckEigenschaften().isPresent())
					return 1;
				// Vergleich über den höchsten unterstützten Drucktyp
				return m1.getDruckEigenschaften().get().getUnterstuetzteDrucktypen().stream().max(Comparator.naturalOrder()).map(Enum::ordinal).orElse(-1).compareTo(
						m2.getDruckEigenschaften().get().getUnterstuetzteDrucktypen().stream().max(Comparator.naturalOrder()).map(Enum::ordinal).orElse(-1));


			}
		};
	}

	@Override
	public void specialSort(List<Maschine> maschinen)
	{
		maschinen.sort(getComparator());
	}

}
