/*
 * Logs at debug level under a fixed tag, so message "x" gives "Error: x, data: " followed by the
 * bundle's string form.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public final class MediaRouteBundleReader {

    public static void logError(final Bundle bundle, final String message) {
        Log.d("MediaRouteProviderProxy", "Error: " + message + ", data: " + bundle);
    }

    public final void readTitles(final Bundle bundle) {
        bundle.getString("groupableTitle");
        bundle.getString("transferableTitle");
    }
}
