/*
 * Static state shared across callers: an atomic call counter, a volatile instance slot that starts
 * null, and a lock object.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SyncState {
    public static final AtomicInteger call_id;
    public static volatile epg instance = null;
    public static final Object lock = new Object();

    static {
        new AtomicReference<>();
        call_id = new AtomicInteger();
    }
}
