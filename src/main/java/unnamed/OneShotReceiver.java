/*
 * On the first broadcast it receives, releases every entry in ConnectionEntry.REGISTRY and then
 * unregisters itself, so it acts once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class OneShotReceiver extends BroadcastReceiver {

    public static final AtomicReference CURRENT_RECEIVER = new AtomicReference<>();
    public final Context context;

    public OneShotReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Holding ConnectionEntry.LOCK keeps other code that locks on it from changing the
        // registry while the values are walked.
        synchronized (ConnectionEntry.LOCK) {
            for (ConnectionEntry entry : (Iterable<ConnectionEntry>) ConnectionEntry.REGISTRY.values()) {
                entry.release();
            }
        }
        this.context.unregisterReceiver(this);
    }
}
