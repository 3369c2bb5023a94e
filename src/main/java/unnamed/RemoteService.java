/*
 * Binder interface for a remote service: package name, token, enabled flag, and listener
 * registration and notification.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {

    String getPackageName();
    void registerListener(Listener listener);
    void notifyListener(Listener listener, int temp);
    String getToken();

    boolean isEnabled();
}
