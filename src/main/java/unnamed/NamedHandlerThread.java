/*
 * A HandlerThread that only passes its name to the superclass.
 */
package unnamed;

import android.os.HandlerThread;

public final class NamedHandlerThread extends HandlerThread {
    public NamedHandlerThread(String name) {
        super(name);
    }
}
