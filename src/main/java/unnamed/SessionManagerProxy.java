/*
 * Binder proxy for exf calls that passes the binder, descriptor string and byte straight to abd.
 */
package unnamed;

import android.os.IBinder;

public final class SessionManagerProxy extends abd implements exf {
    public SessionManagerProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
