/*
 * Machine sort criterion that orders by throughput per hour, with one lazily created instance per
 * direction.
 */
package elvilix.SortierParameter.MaschinenSortierParameter;

import java.util.Comparator;
import java.util.List;

import maschine.Maschine;

import elvilix.SortierParameter.SortierReihenfolge;

import tec.uom.se.quantity.Quantities;
import tec.uom.se.unit.Units;

public final class SortGeschwindigkeit extends MaschinenSortierParameter
{
	private static SortGeschwindigkeit	instanceAbsteigend	= null;
	private static SortGeschwindigkeit	instanceAufsteigend	= null;

	private SortGeschwindigkeit(SortierReihenfolge	sortierReihenfolge)
	{
		super(sortierReihenfolge);
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static SortGeschwindigkeit getInstanceAufsteigend()
	{
		if (instanceAufsteigend == null)
			instanceAufsteigend = new SortGeschwindigkeit(SortierReihenfolge.AUFSTEIGEND);

		return instanceAufsteigend;
	}

	public static SortGeschwindigkeit getInstanceAbsteigend()
	{
		if (instanceAbsteigend == null)
			instanceAbsteigend = new SortGeschwindigkeit(SortierReihenfolge.ABSTEIGEND);

		return instanceAbsteigend;
	}


	private Comparator<Maschine> getComparator() {
		return new Comparator<Maschine>() {
			// Compares the ints that getAnzahlVerarbeitbarerBlaetterOderKuverts returns for a
			// one-hour quantity, using Integer.compare, which cannot overflow the way a
			// subtraction can; e.g. 8000 against 12000 is negative, so the 8000 machine comes
			// first in ascending order and last after the reverse for ABSTEIGEND.
			@Override
			public int compare(Maschine m1, Maschine m2) {
				// Vergleich über die pro Stunde verarbeitbare Menge
				return Integer.compare(m1.getAnzahlVerarbeitbarerBlaetterOderKuverts(Quantities.getQuantity(1,Units.HOUR)),
						m2.getAnzahlVerarbeitbarerBlaetterOderKuverts(Quantities.getQuantity(1,Units.HOUR)));
			}
		};
	}

	@Override
	public void specialSort(List<Maschine> maschinen)
	{
		maschinen.sort(getComparator());
	}

}
