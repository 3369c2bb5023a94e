/*
 * Mutable record of a RecyclerView's scrolling flag, first and last visible positions and a
 * pending count.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSnapshot {
    public boolean isScrolling;
    public int firstVisible;
    public int lastVisible;
    public RecyclerView recyclerView;
    public int pendingCount;
}
