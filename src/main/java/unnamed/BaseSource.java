/*
 * Base for a media source that tracks its callers on a single Looper. The first caller to prepare
 * binds the source to the current thread's Looper and starts prepareSource; later callers are
 * enabled right away and get the cached timeline if one has arrived. Subclasses publish timelines
 * through refreshSourceInfo, which caches each one and notifies every registered caller.
 * enableListener and disableListener keep a set of enabled callers and fire onEnabled or
 * onDisabled only when that set goes from empty to non-empty or back. Releasing the last caller
 * clears the Looper, timeline and dispatcher and calls onReleased, so a new prepare starts over.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseSource {

    /**
     * All prepared callers in registration order; refreshSourceInfo notifies them in this order.
     */
    public final ArrayList listeners;
    /**
     * Subset of callers currently enabled; its emptiness alone decides when onEnabled and
     * onDisabled fire.
     */
    public final HashSet enabledListeners;
    public final SourceEventDispatcher mediaSourceEventDispatcher;
    public final DrmEventDispatcher drmEventDispatcher;
    /**
     * Looper of the first preparing caller; null means not prepared, and every later prepare must
     * run on this same Looper.
     */
    public Looper looper;
    /**
     * Last timeline from refreshSourceInfo, replayed to callers that prepare after it arrived.
     */
    public Timeline2 timeline;
    public PlayerIdentity dispatcher;

    public BaseSource() {
        this.listeners = new ArrayList<>(1);
        this.enabledListeners = new HashSet<>(1);
        this.mediaSourceEventDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList(), null, (byte) 18);
        this.drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList(), null, (byte) 8);
    }

    public abstract void prepareSource(final PlaybackEventSink p0);

    public void onStart() {}

    public void onStop() {}

    public void onInit() {}

    public void onEnabled() {}

    public void onDisabled() {}

    public void onReleased() {}

    public final void refreshSourceInfo(final Timeline2 timeline) {
        this.timeline = timeline;
        final ArrayList listeners = this.listeners;
        final int size = listeners.size();
        for (int i = 0; i < size; ++i) {
            ((SourceCaller) listeners.get(i)).onTimelineChanged(this, timeline);
        }
    }

    public final void prepareListener(final SourceCaller caller, final PlaybackEventSink playbackEventSink, final PlayerIdentity dispatcher) {
        final Looper myLooper = Looper.myLooper();
        final Looper looper = this.looper;
        // Fails when the source is already bound to a different Looper than the calling thread's.
        MediaUtil.checkState(looper == null || looper == myLooper);
        this.dispatcher = dispatcher;
        final Timeline2 timeline = this.timeline;
        this.listeners.add(caller);
        // First caller: it is put straight into the enabled set, so onEnabled is not called for
        // it, and preparation starts here.
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledListeners.add(caller);
            this.prepareSource(playbackEventSink);
        } else if (timeline != null) {
            // A later caller is enabled and handed the cached timeline only if one has arrived;
            // otherwise it just waits in listeners for refreshSourceInfo.
            this.enableListener(caller);
            caller.onTimelineChanged(this, timeline);
        }
    }

    public final void enableListener(final SourceCaller caller) {
        // Throws NullPointerException if the source has not been prepared yet.
        this.looper.getClass();
        final HashSet set = this.enabledListeners;
        final boolean empty = set.isEmpty();
        set.add(caller);
        // Only the caller that makes the set non-empty triggers onEnabled.
        if (empty) {
            this.onEnabled();
        }
    }

    public final void disableListener(final SourceCaller caller) {
        final HashSet set = this.enabledListeners;
        final boolean empty = set.isEmpty();
        set.remove(caller);
        // onDisabled fires only when this removal empties a set that had members; removing from an
        // already empty set does nothing.
        if (!empty && set.isEmpty()) {
            this.onDisabled();
        }
    }

    public final void releaseListener(final SourceCaller caller) {
        final ArrayList listeners = this.listeners;
        listeners.remove(caller);
        // Last caller gone: full reset without calling onDisabled, so the next prepareListener
        // rebinds to whichever Looper calls it.
        if (listeners.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.dispatcher = null;
            this.enabledListeners.clear();
            this.onReleased();
        } else {
            this.disableListener(caller);
        }
    }

    public abstract u7h createPeriod(final w7h p0, final qfh p1, final long p2);

    /**
     * The default release casts the period to ProgressivePeriod, so any other period type throws
     * ClassCastException.
     */
    public void releasePeriod(final u7h mediaPeriod) {
        final ProgressivePeriod period = (ProgressivePeriod) mediaPeriod;
        // Sample queues are reset and their sessions dropped only if the period finished
        // preparing.
        if (period.prepared) {
            for (final SampleBuffer sampleBuffer : period.sampleQueues) {
                sampleBuffer.reset();
                if (sampleBuffer.session != null) {
                    sampleBuffer.session = null;
                    sampleBuffer.sessionFormat = null;
                }
            }
        }
        final TaskLoader loader = period.loader;
        final LoadTask loadTask = (LoadTask) loader.currentTask;
        // Cancels any in-flight load before the executor is shut down.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        final ReleasableExecutor executor = (ReleasableExecutor) loader.executor;
        // A final period task is queued on the executor before its delegate is released.
        executor.execute(new PeriodTask(period, (byte) 3));
        ((ExecutorReleaser) executor.releaser).release(executor.delegate);
        // Dropping pending handler messages and the callback keeps anything from reaching the
        // caller after release; released then marks the period as done.
        period.handler.removeCallbacksAndMessages(null);
        period.callback = null;
        period.released = true;
    }

    /**
     * Removes every entry wrapping this exact listener instance, compared by identity; removing
     * while iterating works because the CopyOnWriteArrayList iterator walks a snapshot.
     */
    public final void removeMediaSourceEventListener(final SourceEventListener listener) {
        final CopyOnWriteArrayList list = (CopyOnWriteArrayList) this.mediaSourceEventDispatcher.listeners;
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final SourceListenerEntry entry = (SourceListenerEntry) iterator.next();
            if (entry.listener == listener) {
                list.remove(entry);
            }
        }
    }

    /**
     * Same identity-based removal, applied to the DRM dispatcher's entries.
     */
    public final void removeDrmEventListener(final DrmEventListener listener) {
        final CopyOnWriteArrayList list = (CopyOnWriteArrayList) this.drmEventDispatcher.listeners;
        final Iterator<Object> iterator = list.iterator();
        while (iterator.hasNext()) {
            final DrmListenerEntry entry = (DrmListenerEntry) iterator.next();
            if (entry.listener == listener) {
                list.remove(entry);
            }
        }
    }

    public abstract SourceMediaItem getMediaItem();

    public abstract void setMediaItem(final SourceMediaItem p0);
}
