/*
 * Pairs a fixed Android Context with a reassignable delegate field that starts out null.
 */
package unnamed;

import android.content.Context;

public final class ContextHelper {
    public final Context context;
    public ContextDelegate delegate;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
