/*
 * Receives raw window layout info, converts it with the context into WindowLayoutInfo2, caches the
 * latest result and pushes it to every registered listener. One ReentrantLock guards the cache and
 * the listener set, so registration and delivery never interleave.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutListenerAdapter implements LayoutConsumer, Consumer2 {
    public final Context context;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;
    public WindowLayoutInfo2 layoutInfo;

    public WindowLayoutListenerAdapter(Context context) {
        context.getClass();
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void addListener(LayoutCallback listener) {
        ReentrantLock reentrantLock = this.lock;
        // Listeners run while the lock is held; being reentrant, it lets a callback on the same
        // thread register another listener without deadlock.
        reentrantLock.lock();
        try {
            WindowLayoutInfo2 windowLayoutInfo2 = this.layoutInfo;
            if (windowLayoutInfo2 != null) {
                // A late listener receives the cached layout at once, before being added.
                listener.accept(windowLayoutInfo2);
            }
            // The LinkedHashSet ignores a duplicate add, though the replay above still reaches it,
            // and it delivers in insertion order.
            this.listeners.add(listener);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public void accept(Object value) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) value;
        windowLayoutInfo.getClass();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            WindowLayoutInfo2 windowLayoutInfo2 = LayoutInfoConverter.convert(this.context, windowLayoutInfo);
            // The cache is updated before fan-out, so a listener added from inside a callback sees
            // this new value.
            this.layoutInfo = windowLayoutInfo2;
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ((LayoutConsumer) iterator.next()).accept(windowLayoutInfo2);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
