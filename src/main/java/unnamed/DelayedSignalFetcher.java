/*
 * Stops starting fetches once a static counter, shared by every instance, reaches a limit read
 * from a flag. L0 calls fetchIfAllowed(false) and w calls it with true. When the enabled flag is
 * on and config.k() is false, each call reserves a slot in the counter under LOCK. It then asks
 * the signal source's d for a future over a new empty Bundle and runs xp0 with the force value on
 * ooe.g once that future completes.
 */
package unnamed;

import android.os.Bundle;

public final class DelayedSignalFetcher implements dze, gye {
    public static int fetchCount;
    public static final Object LOCK = new Object();
    public final acf signalSource;
    public final bkg config;

    public DelayedSignalFetcher(acf signalSource, bkg config) {
        this.signalSource = signalSource;
        this.config = config;
    }

    @Override
    public final void L0(rbf event) {
        fetchIfAllowed(false);
    }

    // Starts a fetch when the flag allows it and the shared fetch limit is not yet reached.
    public final void fetchIfAllowed(boolean force) {
        z7e enabledFlag = h8e.h6;
        f8e flags = f8e.d;
        if ((Boolean) flags.c.a(enabledFlag) && !config.k()) {
            int count;
            int limit;
            // The count is read and bumped under one lock, so two callers cannot both take the
            // last slot; with limit 3 and count 2, only one of them proceeds.
            synchronized (LOCK) {
                count = fetchCount;
                z7e limitFlag = h8e.i6;
                limit = (Integer) flags.c.a(limitFlag);
                if (count < limit) {
                    fetchCount++;
                }
            }
            if (count < limit) {
                acf source = this.signalSource;
                Bundle bundle = new Bundle();
                mnf future = source.d.a(bundle);
                xp0 callback = new xp0(source, force);
                noe executor = ooe.g;
                future.addListener(new nzf(future, callback, (byte) 0), executor);
            }
        }
    }

    @Override
    public final void w() {
        fetchIfAllowed(true);
    }
}
