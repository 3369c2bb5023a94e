/*
 * Android binder interface for a remote service. A set of single-argument setters registers binder
 * callbacks and options, submitRequest sends a request through a service proxy, and getResponse
 * returns a RemoteService.
 */
package unnamed;

import android.os.IInterface;

public interface ICallbackService extends IInterface {
    void setListener(ListenerBinder listener);

    void setObserver(ObserverBinder observer);

    void setHandler(HandlerBinder handler);

    void setReceiver(ReceiverBinder receiver);

    void setOptions(OptionsParcel options);

    void setResultCallback(ResultCallback7 callback);

    void submitRequest(ServiceBinderProxy serviceBinderProxy, RequestInfo requestInfo);

    void setClient(ClientBinder client);

    void setMonitor(MonitorBinder monitor);

    void setTracker(TrackerBinder tracker);

    /**
     * Unlike the single-slot setters, this one takes a name and a result callback alongside the
     * binder.
     */
    void registerNamed(String name, NamedBinder binder, ServiceResultCallback serviceResultCallback);

    void setWatcher(WatcherBinder watcher);

    RemoteService getResponse();
}
