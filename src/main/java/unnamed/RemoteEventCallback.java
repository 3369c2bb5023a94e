package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Binder interface receiving navigation events with bundle, action and data, plus named messages.
 */
public interface RemoteEventCallback extends IInterface {
    void onNavigationEvent(Bundle event, String action, String data);
    void onMessage(String eventName);
}
