/*
 * Exposes a getter and setter pair for the inflation Context.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder {
    Context getInflationContext();

    void setInflationContext(Context context);
}
