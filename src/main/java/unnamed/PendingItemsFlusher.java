/*
 * Runnable that resets its owner, then queues the given items the stored slots have not yet seen
 * at their timestamp, and then asks the owner to flush.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;

import java.util.List;

public final class PendingItemsFlusher implements Runnable {

    public final FlusherOwner owner;
    public final List items;

    public PendingItemsFlusher(FlusherOwner owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public final void run() {
        this.owner.reset();
        // Below API 30 the owner is reset, but nothing is queued or flushed; SparseArray.contains
        // requires API 30.
        if (Build.VERSION.SDK_INT < 30) return;
        HostHolder hostHolder = (HostHolder)this.owner.host;
        EventStore eventStore = hostHolder.store;
        HostHolder.ensureInitialized(eventStore);
        SparseArray sparseArray = eventStore.getSlots();
        for (Item item : (List<Item>) this.items) {
            boolean present = sparseArray.contains(item.key);
            if (!present) {
                this.owner.getPendingItems().add(item);
                continue;
            }
            Long stored = (Long)sparseArray.get(item.key);
            long timestamp = item.timestamp;
            // An item is queued only when it is newer than the stored entry: with stored 100, an
            // item at 150 is queued and one at 100 is not.
            if (Long.compare(stored, timestamp) >= 0) continue;
            this.owner.getPendingItems().add(item);
        }
        this.owner.flush();
    }
}
