/*
 * Mutable holder for a context, an xp0 built from that context, a handler, a listener, and retry,
 * state, started and paused values.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ServiceController {
    public final Context context;
    public xp0 cache;
    public Handler handler;

    public ControllerListener listener;
    public short retryCount;
    public byte state;
    public boolean started;
    public boolean paused;

    public ServiceController(Context context) {
        this.context = context;
        // The cache is created eagerly from the same context, so it exists before any other field
        // is set.
        this.cache = new xp0(context);
    }
}
