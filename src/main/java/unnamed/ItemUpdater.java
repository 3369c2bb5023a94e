/*
 * Callbacks that apply a single attribute change to a TrackedItem, such as its count, label or
 * offset, or that clear its selection or reset it.
 */
package unnamed;

public interface ItemUpdater {
    void clearSelection(TrackedItem item);
    void reset(TrackedItem item);
    void updateCount(TrackedItem item, int count);
    void updateEnabled(TrackedItem item, boolean enabled);
    void updateIndex(TrackedItem item, int index);
    void updateLabel(TrackedItem item, String label);
    void updateLevel(TrackedItem item, int level);
    void updateOffset(TrackedItem item, int offset);
    void updateTitle(TrackedItem item, String title);
}
