/*
 * Sequential list view over a backing list. The constructor chosen fixes the mode. Mode 0 builds
 * iterators with FunctionListIterator and mode 1 with MappingListIterator. Each iterator receives
 * this list and the backing list's iterator at the requested index.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class DualModeList extends AbstractSequentialList implements Serializable {
	public final byte mode;
	public final List delegate;
	public final Object owner;

	public DualModeList(ObjectFunction function, List list) {
		this.mode = 0;
		// Dereferences the list so a null one throws NullPointerException.
		list.getClass();
		this.delegate = list;
		this.owner = function;
	}

	public DualModeList(List list, ElementMapper mapper) {
		this.mode = 1;
		list.getClass();
		this.delegate = (List) list;
		this.owner = mapper;
	}

	@Override
	public final boolean isEmpty() {
		switch (mode) {
			case 0:
				return this.delegate.isEmpty();
			default:
				return delegate.isEmpty();
		}
	}

	@Override
	public final ListIterator listIterator(int i) {
		switch (mode) {
			case 0:
				List l = this.delegate;
				return new FunctionListIterator(this, l.listIterator(i), (byte) 1);
			default:
				List requiredElement = this.delegate;
				return new MappingListIterator(this, requiredElement.listIterator(i), (byte) 1);
		}
	}

	/**
	 * In both modes the range is cleared through subList, so removal changes the backing list
	 * itself.
	 */
	@Override
	public final void removeRange(int i, int j) {
		switch (mode) {
			case 0:
				this.delegate.subList(i, j).clear();
				return;
			default:
				delegate.subList(i, j).clear();
				return;
		}
	}

	@Override
	public final int size() {
		// Size and emptiness come straight from the backing list in either mode.
		switch (mode) {
			case 0:
				return this.delegate.size();
			default:
				return delegate.size();
		}
	}
}
