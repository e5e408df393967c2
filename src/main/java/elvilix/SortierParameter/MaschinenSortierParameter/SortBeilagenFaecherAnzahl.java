/*
 * Machine sort criterion that orders by the number of possible inserts, with one lazily created
 * shared instance per direction.
 */
package elvilix.SortierParameter.MaschinenSortierParameter;

import java.util.Comparator;
import java.util.List;

import maschine.Maschine;

import elvilix.SortierParameter.SortierReihenfolge;

public final class SortBeilagenFaecherAnzahl extends MaschinenSortierParameter
{
	/**
	 * Created on the first call of the matching getter and reused on later calls.
	 */
	private static SortBeilagenFaecherAnzahl	instanceAbsteigend	= null;
	private static SortBeilagenFaecherAnzahl	instanceAufsteigend	= null;

	private SortBeilagenFaecherAnzahl(SortierReihenfolge sortierReihenfolge)
	{
		super(sortierReihenfolge);
	}

	public static SortBeilagenFaecherAnzahl getInstanceAufsteigend()
	{
		if (instanceAufsteigend == null)
		{
			SortBeilagenFaecherAnzahl.instanceAufsteigend = new SortBeilagenFaecherAnzahl(SortierReihenfolge.AUFSTEIGEND);
		}
		return instanceAufsteigend;
	}

	public static SortBeilagenFaecherAnzahl getInstanceAbsteigend()
	{
		if (instanceAbsteigend == null)
		{
			SortBeilagenFaecherAnzahl.instanceAbsteigend = new SortBeilagenFaecherAnzahl(SortierReihenfolge.ABSTEIGEND);
		}
		return instanceAbsteigend;

	}

	private Comparator<Maschine> getComparator()
	{
		// Maschinen ohne Beilagenfächer gelten als kleiner und stehen bei aufsteigender Sortierung vorn
		return (m1, m2) -> {
			if (!m1.getAnzahlMoeglicherBeilagen().isPresent() && !m2.getAnzahlMoeglicherBeilagen().isPresent())
				return 0;
			if (!m1.getAnzahlMoeglicherBeilagen().isPresent())
				return -1;
			if (!m2.getAnzahlMoeglicherBeilagen().isPresent())
				return 1;

			// When both counts are present, their natural compareTo decides; e.g. 3 against 5
			// gives a negative result, so ascending order puts the 3-insert machine first.
			return m1.getAnzahlMoeglicherBeilagen().get().compareTo(m2.getAnzahlMoeglicherBeilagen().get());
		};
	}

	@Override
	public void specialSort(List<Maschine> maschinen)
	{
		// Always sorts ascending in place; sortiere reverses the result for ABSTEIGEND, e.g. 5,
		// none, 3 becomes none, 3, 5 and then 5, 3, none.
		maschinen.sort(getComparator());
	}
}
