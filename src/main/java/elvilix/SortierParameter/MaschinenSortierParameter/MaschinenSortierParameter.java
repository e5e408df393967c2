/*
 * Binds SortierParameter to Maschine, so all machine sort criteria share one type and pass their
 * direction upward.
 */
package elvilix.SortierParameter.MaschinenSortierParameter;

import maschine.Maschine;

import elvilix.SortierParameter.SortierParameter;
import elvilix.SortierParameter.SortierReihenfolge;

public abstract class MaschinenSortierParameter extends SortierParameter<Maschine>
{
	protected MaschinenSortierParameter(SortierReihenfolge sortierReihenfolge)
	{
		super(sortierReihenfolge);
	}
}
