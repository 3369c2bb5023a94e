/*
 * Turns a bound Custom Tabs service binder into a session object and hands it to the subclass
 * callback, provided context was assigned before the service connected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public abstract void onCustomTabsServiceConnected(CustomTabsSessionInfo sessionInfo);

    public Context context;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder b) {
        if (context != null) {
            CustomTabsServiceInterface service;
            // A null binder still produces a callback, with a null service inside the session
            // info.
            if (b == null) {
                service = null;
            } else {
                // A local interface is used directly only when it implements
                // CustomTabsServiceInterface.
                IInterface local = b.queryLocalInterface(CustomTabsServiceInterface.DESCRIPTOR);
                if (local != null && local instanceof CustomTabsServiceInterface) {
                    service = (CustomTabsServiceInterface) local;
                } else {
                    // Binder lives in another process: talk to it through a proxy
                    CustomTabsServiceProxy proxy = new CustomTabsServiceProxy();
                    proxy.remote = b;
                    service = proxy;
                }
            }
            onCustomTabsServiceConnected(new CustomTabsSessionInfo(service,
                    componentName, context));
        } else {
            // Without a context the subclass callback is never invoked; only an error is reported.
            Errors.reportError(
                    "Custom Tabs Service connected before an " +
                            "applicationcontext has been provided.");
        }
    }
}
