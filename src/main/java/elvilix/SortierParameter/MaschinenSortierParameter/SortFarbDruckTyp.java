/*
 * Machine sort criterion that ranks machines by the highest colour print type they support, with
 * one lazily created instance per direction.
 */
package elvilix.SortierParameter.MaschinenSortierParameter;

import java.util.Comparator;
import java.util.List;

import maschine.Maschine;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortFarbDruckTyp extends MaschinenSortierParameter
{
	private static SortFarbDruckTyp	instanceAbsteigend	= null;
	private static SortFarbDruckTyp	instanceAufsteigend	= null;

	private SortFarbDruckTyp(SortierReihenfolge	sortierReihenfolge)
	{
		super(sortierReihenfolge);
	}

	public static SortFarbDruckTyp getInstanceAufsteigend()
	{
		if (instanceAufsteigend == null)
			instanceAufsteigend = new SortFarbDruckTyp(SortierReihenfolge.AUFSTEIGEND);

		return instanceAufsteigend;
	}

	public static SortFarbDruckTyp getInstanceAbsteigend()
	{
		if (instanceAbsteigend == null)
			instanceAbsteigend = new SortFarbDruckTyp(SortierReihenfolge.ABSTEIGEND);

		return instanceAbsteigend;
	}


	/**
	 * Reduces each machine's supported colour print types to the ordinal of the highest constant
	 * in natural enum order, using -1 for an empty set, and compares those ints; e.g. {1, 3} gives
	 * 3 and {2} gives 2, so ascending order puts the second machine first.
	 */
	private Comparator<Maschine> getComparator() {
		return new Comparator<Maschine>() {
			@Override
			public int compare(Maschine m1, Maschine m2) {
				if(!m1.getDruckEigenschaften().isPresent() && !m2.getDruckEigenschaften().isPresent())
					return 0;
				// Missing print properties rank lowest, even below present properties that have an
				// empty colour set.
				if(!m1.getDruckEigenschaften().isPresent())
					return -1;
				if(!m2.getDruckEigenschaften().isPresent())
					return 1;
				// Vergleich über den höchsten unterstützten Farbdrucktyp
				return m1.getDruckEigenschaften().get().getUnterstuetzteFarbdruckTypen().stream().max(Comparator.naturalOrder()).map(Enum::ordinal).orElse(-1)
						.compareTo(m2.getDruckEigenschaften().get().getUnterstuetzteFarbdruckTypen().stream().max(Comparator.naturalOrder()).map(Enum::ordinal).orElse(-1));


			}
		};
	}

	@Override
	public void specialSort(List<Maschine> maschinen)
	{
		maschinen.sort(getComparator());
	}

}
