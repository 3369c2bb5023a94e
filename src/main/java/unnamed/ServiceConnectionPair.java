/*
 * Immutable pair holding a ComponentName together with an IBinder.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceConnectionPair {
    public final IBinder binder;
    public final ComponentName component;

    public ServiceConnectionPair(ComponentName component, IBinder binder) {
        this.component = component;
        this.binder = binder;
    }
}
