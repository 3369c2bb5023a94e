/*
 * Runs a single request to a remote service on its own HandlerThread and delivers the reply
 * through a blocking queue. The constructor starts the thread, records the start time and begins
 * connecting. onConnected then sends the request, puts the decoded response on responseQueue,
 * disconnects and stops the thread. On suspension or a connection failure, an empty ResponseParcel
 * is queued instead. Outcomes are reported to the callback with an event code and the milliseconds
 * elapsed since construction.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class GassDgClient
        implements ConnectionCallbacks,
        ConnectionFailedCallbacks {

    public final String packageName;
    public final int clientVersion;
    public final String scope;
    public final ResultCallback callback;
    public final HandlerThread handlerThread;
    public final long startTime;
    public final GmsClient2 serviceClient;
    public final LinkedBlockingQueue responseQueue;

    public GassDgClient(Context context,
                        int clientVersion,
                        String packageName,
                        String scope,
                        ResultCallback callback) {
        this.packageName = packageName;
        this.clientVersion = clientVersion;
        this.scope = scope;
        this.callback = callback;

        // The thread's looper is handed to the client. The thread is quit only at the end of
        // onConnected, and only when a service proxy was obtained.
        HandlerThread thread = new HandlerThread("GassDGClient");
        this.handlerThread = thread;
        thread.start();
        this.startTime = System.currentTimeMillis();

        // This object serves as both the connection listener and the failure listener.
        this.serviceClient =
                new GmsClient2(context, thread.getLooper(),
                        this,
                        this,
                        19621000);
        // The queue is created before connecting starts, so any callback that arrives has a queue
        // to put into.
        this.responseQueue = new LinkedBlockingQueue();

        GmsClient2 client = this.serviceClient;
        client.checkAvailabilityAndConnect();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        HandlerThread thread = this.handlerThread;
        long startTime = this.startTime;
        RemoteProxy proxy = null;
        try {
            // If the service is not ready or has died, proxy stays null. In that case nothing is
            // sent, queued or reported, and the thread is left running.
            proxy = (ServiceStub) this.serviceClient.getService();
        } catch (IllegalStateException | DeadObjectException exception) {
        }
        if (proxy != null) {
            try {
                // The version sent is clientVersion - 1, together with the package name and scope;
                // for example, client version 3 is sent as 2.
                RequestParcel request = new RequestParcel(1, 1,
                        clientVersion - 1, packageName,
                        scope);
                Parcel parcel = proxy.obtainParcelForVersion();
                ParcelUtils.writeToParcel(parcel, request);
                Parcel returnedParcel = proxy.transactForReplySafe(3, parcel);
                ResponseParcel response = (ResponseParcel) ParcelUtils.createFromParcel(returnedParcel, ResponseParcel.CREATOR);
                // The reply parcel is recycled once it has been decoded and before the response is
                // queued.
                returnedParcel.recycle();
                // Success is reported to the callback before the response reaches the queue.
                this.notifyCallback(5011, startTime, null);
                responseQueue.put(response);
            }
            catch (Throwable failure) {
                // Any failure while building, sending or decoding is reported as 2010, with the
                // cause wrapped. If reporting itself throws, the client is disconnected and the
                // thread quit before rethrowing, because the cleanup after this block would
                // otherwise be skipped.
                try {
                    this.notifyCallback(2010, startTime,
                            new Exception(failure));
                }
                catch (Throwable notifyFailure) {
                    this.disconnectService();
                    thread.quit();
                    throw notifyFailure;
                }

            }
            this.disconnectService();
            thread.quit();
        }

    }

    public final void disconnectService() {
        ClientInterface client = this.serviceClient;
        // disconnect is called only while the client reports connected or connecting.
        if (client != null && (client.isConnected() || client.isConnecting())) {
            client.disconnect();
        }

    }

    @Override
    public final void onConnectionSuspended(int i) {
        try {
            this.notifyCallback(4011, this.startTime, (Exception) null);
            // The empty response gives a consumer waiting on the queue something to take. If the
            // put is interrupted, the interruption is swallowed and nothing is queued.
            this.responseQueue.put(new ResponseParcel());
        } catch (InterruptedException interruptedException) {
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            this.notifyCallback(4012, this.startTime, (Exception) null);
            this.responseQueue.put(new ResponseParcel());
        } catch (InterruptedException interruptedException) {
        }
    }

    public final void notifyCallback(int eventCode, long startTime, Exception exception) {
        // This is elapsed time: a client started at 1000 ms and reporting at 1250 ms logs 250.
        long currentTime = System.currentTimeMillis() - startTime;
        callback.logEvent(eventCode, currentTime, exception);
    }

}
