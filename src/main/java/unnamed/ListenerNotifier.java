/*
 * Fans one event out to every registered entry by building a task for that entry's listener and
 * handing it to AtomTypes.post together with the entry's handler. The caller's thread doesn't
 * invoke the listeners directly. Each task receives this notifier, which gives it access to
 * windowIndex and mediaPeriodId.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier {
    /**
     * A CopyOnWriteArrayList iterator walks a snapshot, so entries added or removed during a
     * notify call neither throw ConcurrentModificationException nor change that pass.
     */
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId2 mediaPeriodId;

    public ListenerNotifier(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId2 mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public final void notifyDetails(EventDetails details) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            SessionEventListener listener = entry.listener;
            // TaskRunner tag 13 carries the details here, and notifyError uses the same class with
            // tag 12, so the two differ only in tag and payload.
            AtomTypes.post(entry.handler, new TaskRunner(this, listener, details, (byte) 13));
        }
    }

    public final void notifySecondary() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            SessionEventListener listener = entry.listener;
            // ListenerTask uses tag 1 here and tag 0 in notifyPrimary, with no payload beyond the
            // listener.
            AtomTypes.post(entry.handler, new ListenerTask(this, listener, (byte) 1));
        }
    }

    public final void notifyState(int state) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            SessionEventListener listener = entry.listener;
            AtomTypes.post(entry.handler, new ListenerStateTask(this, listener, state, (byte) 1));
        }
    }

    public final void notifyError(Exception exception) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            SessionEventListener listener = entry.listener;
            AtomTypes.post(entry.handler, new TaskRunner(this, listener, exception, (byte) 12));
        }
    }

    public final void notifyPrimary() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            SessionEventListener listener = entry.listener;
            AtomTypes.post(entry.handler, new ListenerTask(this, listener, (byte) 0));
        }
    }
}
