/*
 * Abstract callback holding a first and last index. It declares index lookups over int arrays,
 * per-index flag and checked setters, item access, and a notification for a changed range given by
 * start and count.
 */
package unnamed;

public abstract class IndexedBatchCallback {
    public int firstIndex;

    public int lastIndex;

    public abstract int findFirstIndex(int[] values, int index, boolean flag);

    public abstract int findLastIndex(int[] values, int index, boolean flag);

    public abstract boolean setRangeFlag(
            int index,
            boolean flag);

    public abstract BatchSizeChecker getItemAt(int index);

    public abstract boolean setItemChecked(int index, boolean checked);

    public abstract void notifyRangeChanged(
            int start, int count, androidx.recyclerview.widget.a stateChangedEvent);
}
