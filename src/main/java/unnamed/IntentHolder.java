/*
 * Pairs an Intent with a SignalSdkCallback created fresh for each holder; neither field changes
 * after construction.
 */
package unnamed;

import android.content.Intent;

public final class IntentHolder
{
    public final SignalSdkCallback extras;
    public final Intent intent;
    
    public IntentHolder(final Intent intent) {
        this.intent = intent;
        this.extras = new SignalSdkCallback();
    }
}
