/*
 * Keeps the item list and three derived states, each computed by an ItemsStateCalculator over this
 * holder with selector 0, 1 or 2. visibleItems starts as the same list object as allItems.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import java.util.List;

public final class ItemsStateHolder implements ItemsStateSource
{
	public final List allItems;
	public final List visibleItems;
	public final State firstState;
	public final State secondState;
	public final State thirdState;

	public ItemsStateHolder(final List allItems)
	{
		// getClass acts as a null check, so a null list throws before any field is set.
		allItems.getClass();
		this.allItems = allItems;
		visibleItems = allItems;
		firstState = SnapshotStateKt.derivedStateOf(new ItemsStateCalculator(this, (byte) 0));
		secondState = SnapshotStateKt.derivedStateOf(new ItemsStateCalculator(this, (byte) 1));
		thirdState = SnapshotStateKt.derivedStateOf(new ItemsStateCalculator(this, (byte) 2));
	}
}
