/*
 * Tells a session connection's remote listener that it is connected. It first calls the local
 * connection listener, then sends request code 1 with an int 0 payload through the listener's
 * proxy, and finally logs an analytics event. Nothing happens when the remote listener is null.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class ConnectedNotifier {
    public final SessionConnection connection;

    public ConnectedNotifier(SessionConnection connection) {
        this.connection = connection;
    }

    public final void run() {
        SessionConnection connection = this.connection;
        Notifiable notifiable = connection.remoteListener;
        if (notifiable != null) {
            try {
                // Keeps the RemoteException handler reachable
                if (false) {
                    throw (RemoteException) null;
                }
                ConnectionListener listener = connection.connectionListener;
                if (listener != null) {
                    listener.onConnected();
                }
                // The remote listener must be a RemoteServiceProxy3. Otherwise this cast throws a
                // ClassCastException, which the RemoteException handler does not catch.
                RemoteProxy proxy = (RemoteServiceProxy3) notifiable;
                Parcel parcel = proxy.obtainRequest();
                int flag = ParcelSupport.FLAG;
                parcel.writeInt(0);
                proxy.sendRequest(1, parcel);
            } catch (RemoteException e) {
                Object[] args = {"onConnected", Notifiable.class.getSimpleName()};
                // A failed remote call is only logged, so the analytics event below is still sent.
                SessionConnection.LOG.warn(e, "Unable to call %s on %s.", args);
            }
            // Runs whether or not the remote call failed, but only inside the non-null remote
            // listener check.
            EventLoggerHolder holder = connection.eventLoggerHolder;
            if (holder != null) {
                ExperimentFlag experimentFlag = new ExperimentFlag(3);
                ((EventLogger) holder.logger).logEvent(new AnalyticsEvent(experimentFlag));
            }
        }
    }
}
