/*
 * Template for sort criteria: sortiere lets the subclass sort ascending through specialSort, then
 * reverses the whole list for ABSTEIGEND.
 */
package elvilix.SortierParameter;

import java.util.Collections;
import java.util.List;

public abstract class SortierParameter<T>
{
	private final SortierReihenfolge sortierReihenfolge;

	protected SortierParameter(final SortierReihenfolge sortierReihenfolge)
	{
		this.sortierReihenfolge = sortierReihenfolge;
	}

	public SortierReihenfolge getSortierReihenfolge()
	{
		return sortierReihenfolge;
	}

	public void sortiere(final List<T> list)
	{
		specialSort(list);
		if (sortierReihenfolge.equals(SortierReihenfolge.ABSTEIGEND))
		{

			// Reversing the full list also swaps the relative order of elements that compare
			// equal.
			Collections.reverse(list);
		}

	}

	protected abstract void specialSort(final List<T> list);
}
