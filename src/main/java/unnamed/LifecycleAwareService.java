/*
 * Service base that reports its own callbacks as lifecycle events through a dispatcher, so
 * lifecycle observers can track the service. Create dispatches ON_CREATE, bind and start both
 * dispatch ON_START, and destroy dispatches ON_STOP then ON_DESTROY. Subclasses overriding
 * onCreate, onBind or onDestroy need to call super for these events to be sent.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleAwareService extends Service implements LifecycleHolder {

    public final ServiceEventDispatcher dispatcher = new ServiceEventDispatcher(this);

    @Override
    public final LifecycleHandle getLifecycle() {
        return (LifecycleTracker) this.dispatcher.registry;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null intent throws NullPointerException here, before any event is dispatched.
        intent.getClass();

        ServiceEventDispatcher self = this.dispatcher;
        self.getClass();

        self.dispatch(LifecycleEvent.ON_START);
        // Returns no binder; a subclass that lets clients bind overrides this and calls super to
        // keep the ON_START event.
        return null;
    }

    @Override
    public void onCreate() {
        ServiceEventDispatcher self = this.dispatcher;
        self.getClass();
        self.dispatch(LifecycleEvent.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ServiceEventDispatcher self = this.dispatcher;
        self.getClass();
        // ON_STOP is sent before ON_DESTROY so observers pass through the stopped state before
        // teardown.
        self.dispatch(LifecycleEvent.ON_STOP);
        self.dispatch(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int i) {
        ServiceEventDispatcher self = this.dispatcher;
        self.getClass();
        self.dispatch(LifecycleEvent.ON_START);
        super.onStart(intent, i);
    }
}
