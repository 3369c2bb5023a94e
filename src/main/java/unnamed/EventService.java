/*
 * IInterface contract: logEvent passes a long, Bundle and two strings; getVersion may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventService extends IInterface {
    public void logEvent(long value, Bundle bundle, String first, String second);

    public int getVersion() throws RemoteException;
}
