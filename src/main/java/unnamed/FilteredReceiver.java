/*
 * Passes host, intent filter and context unchanged to BroadcastRegistrar and adds nothing.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

public final class FilteredReceiver extends BroadcastRegistrar {

    public FilteredReceiver(ReceiverHost host, IntentFilter intentFilter, Context context) {
        super(host, intentFilter, context);
    }
}
