/*
 * Builds a client from a context, looper, settings and callbacks; subclasses supply the
 * legacy-callback overload.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class ClientFactory extends br {
    /**
     * Throws by default, so any subclass reached through either overload must override this one.
     */
    public cr buildClient(Context context, Looper looper, ClientSettingsData settings, Object options, LegacyConnectionCallbacks callbacks, LegacyFailureListener failureListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Casts the handlers to the legacy types; objects that don't implement them raise
     * ClassCastException.
     */
    public cr buildClient(Context context, Looper looper, ClientSettingsData settings, Object options, SpatialEventHandler spatialEventHandler, FailureHandler failureHandler) {
        return buildClient(context, looper, settings, options, (LegacyConnectionCallbacks) spatialEventHandler, (LegacyFailureListener) failureHandler);
    }
}
