// Stand-in: the analytics class of the TV app's player/analytics SDK (obfuscated package t5), which no registry
// serves. It keeps the application context it is set up with; it sends nothing.
package t5;

import android.content.Context;

public final class Analytics {
    private static Context context;

    /** Sets the SDK up for the application. */
    public static void init(Context context) {
        Analytics.context = context.getApplicationContext();
    }
}
