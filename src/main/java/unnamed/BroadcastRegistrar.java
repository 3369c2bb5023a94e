/*
 * Keeps a single broadcast receiver for a fixed IntentFilter registered exactly while the
 * listeners set is non-empty. Callers change listeners and then call updateRegistration, which
 * creates and registers a ConnectivityReceiver bound to this registrar when the first listener
 * appears, and unregisters and drops it once the set is empty. The stored context is the
 * application context when one is available.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public abstract class BroadcastRegistrar {

    public final Context context;
    public final DataSource callback;
    public final HashSet listeners = new HashSet();
    public final IntentFilter filter;

    public ConnectivityReceiver receiver;

    public
        BroadcastRegistrar(
            DataSource callback,
            IntentFilter filter,
            Context context
        ) {
        super();

        this.receiver = null;
        this.callback = callback;
        this.filter = filter;

        // Falls back to the context passed in when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.context = context;
    }

    public final void updateRegistration() {
        HashSet listeners = this.listeners;
        boolean empty = listeners.isEmpty();
        Context context = this.context;
        // Registering only when no receiver exists yet means repeated calls with listeners present
        // do not register twice.
        if (!empty && this.receiver == null) {
            ConnectivityReceiver newReceiver = new ConnectivityReceiver(
                this,
                (byte) 21
            );
            this.receiver = newReceiver;

            IntentFilter filter = this.filter;
            // API 33+ requires an export flag; 2 is Context.RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(
                    newReceiver,
                    filter,
                    2
                );
            }
            else {
                context.registerReceiver(
                    newReceiver,
                    filter
                );
            }
        }

        // Clearing receiver after unregistering lets a later call with new listeners register a
        // fresh one.
        if (listeners.isEmpty()) {
            ConnectivityReceiver current = this.receiver;
            if (current != null) {
                context.unregisterReceiver(current);
                this.receiver = null;
            }
        }
    }
}
