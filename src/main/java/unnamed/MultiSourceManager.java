/*
 * Base for a media source that owns several child sources, each keyed by an id object. addSource
 * registers a child with its own caller and forwarding listener and attaches that listener to the
 * child's event and DRM dispatchers on this object's handler. It then prepares the child and
 * disables it at once when no caller is enabled. start, stop, pause and releaseSources apply one
 * operation to every child; releaseSources also detaches the listeners and empties the map. The
 * handler, session and player token must be set before addSource runs.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MultiSourceManager extends MediaSourceBase {
    /**
     * Maps each id to an entry holding the child source, its caller and its listener; addSource
     * rejects a duplicate id.
     */
    public final HashMap sources = new HashMap();

    public Handler handler;

    @Override
    public void pause() {
        for (SourceEntry entry : (Collection<SourceEntry>) sources.values()) {
            entry.source.pause();
        }
    }

    @Override
    public final void start() {
        Iterator it = sources.values().iterator();
        while (it.hasNext()) {
            SourceEntry entry = (SourceEntry) it.next();
            SourceCaller caller = entry.caller;
            ((MediaSourceBase) entry.source).enable(caller);
        }
    }

    @Override
    public final void stop() {
        Iterator it = sources.values().iterator();
        while (it.hasNext()) {
            SourceEntry entry = (SourceEntry) it.next();
            SourceCaller caller = entry.caller;
            ((MediaSourceBase) entry.source).disable(caller);
        }
    }

    @Override
    public void releaseSources() {
        HashMap hashMap = this.sources;
        for (SourceEntry entry : (Collection<SourceEntry>) hashMap.values()) {
            MediaSourceBase source = (MediaSourceBase) entry.source;
            ForwardingEventListener listener = entry.listener;
            SourceCaller caller = entry.caller;
            source.release(caller);
            MediaSourceBase base = source;
            base.removeEventListener(listener);
            base.removeDrmEventListener(listener);
        }
        // The map is cleared only after every child has been released and its listeners removed.
        hashMap.clear();
    }

    public abstract void onSourceUpdated(Object obj, MediaSourceBase source, SourceTimeline timeline);

    /**
     * Returns the given key when it reports ready and the fallback otherwise; the argument is
     * cast, so it must be a MediaPeriodKey.
     */
    public MediaPeriodKey pickReady(Object obj, MediaPeriodKey fallback) {
        if (((MediaPeriodKey) obj).isReady()) {
            return (MediaPeriodKey) obj;
        }
        return fallback;
    }

    /**
     * By default the time is returned unchanged; subclasses may override this to adjust it.
     */
    public long toAdjustedTime(long j, Object obj) {
        return j;
    }

    /**
     * By default the index is returned unchanged.
     */
    public int adjustIndex(int i, Object obj) {
        return i;
    }

    public final void addSource(final Object obj, MediaSourceHandle source) {
        HashMap hashMap = this.sources;
        // Adding a second child under the same id fails here, before any state is changed.
        Preconditions2.checkArgument(!hashMap.containsKey(obj));
        SourceCaller caller = new SourceCaller(this, obj);
        final ForwardingEventListener listener = new ForwardingEventListener(this, obj);
        hashMap.put(obj, new SourceEntry(source, caller, listener));

        Handler handler = this.handler;
        // getClass() serves as a null check: a missing handler throws NullPointerException before
        // any listener is registered.
        handler.getClass();
        MediaSourceBase base = (MediaSourceBase) source;
        base.getClass();
        // Each entry pairs the handler with the listener, so the child's events are delivered
        // through this object's handler.
        CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) base.eventDispatcher.listeners;
        EventListenerEntry eventEntry = new EventListenerEntry();
        eventEntry.handler = handler;
        eventEntry.listener = listener;
        eventListeners.add(eventEntry);

        Handler handler2 = this.handler;
        handler2.getClass();
        // The same listener is also registered for the child's DRM events.
        CopyOnWriteArrayList drmListeners = base.drmEventDispatcher.listeners;
        DrmListenerEntry drmEntry = new DrmListenerEntry();
        drmEntry.handler = handler2;
        drmEntry.listener = listener;
        drmListeners.add(drmEntry);

        // The session and the player token are null-checked in the same way before the child is
        // prepared with them.
        this.session.getClass();
        this.playerToken.getClass();
        base.prepare(caller, this.session, this.playerToken);

        // The new child is disabled right away when enabledCallers is empty.
        if (this.enabledCallers.isEmpty()) {
            base.disable(caller);
        }
    }
}
