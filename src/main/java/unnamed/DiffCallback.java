/*
 * Compares an old and a new list by item position, first by identity and then by contents;
 * getChangePayload returns null unless a subclass overrides it.
 */
package unnamed;

public abstract class DiffCallback {
    public abstract int getOldListSize();

    public abstract int getNewListSize();

    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }
}
