/*
 * Relays media source load and format events to a PlaybackContext handler after rewriting each
 * event's period id. Each callback first calls resolveEventPair. If that returns null, the event
 * is dropped. Otherwise a runnable carrying the resolved pair and the event data is posted to the
 * dispatcher's handler for delivery. The windowIndex argument is ignored; the source index comes
 * from eventInfo instead.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;

public final class EventDispatcherAdapter implements SourceEventListener, SessionEventListener {
    public final PlaybackContext dispatcher;
    public final SourceInfo eventInfo;

    public EventDispatcherAdapter(PlaybackContext dispatcher, SourceInfo eventInfo) {
        this.dispatcher = dispatcher;
        this.eventInfo = eventInfo;
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        Pair pair = resolveEventPair(periodId);
        // Completed and canceled loads share LoadEventRunnable, and the kind byte tells them
        // apart: 1 for completed, 0 for canceled.
        if (pair != null) {
            ((HandlerWrapper) this.dispatcher.handler).post(new LoadEventRunnable(this, pair, loadInfo, loadData, (byte) 1));
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData, int dataType) {
        Pair pair = resolveEventPair(periodId);
        if (pair != null) {
            ((HandlerWrapper) this.dispatcher.handler).post(new LoadStartedRunnable(this, pair, loadInfo, loadData, dataType));
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        Pair pair = resolveEventPair(periodId);
        if (pair != null) {
            ((HandlerWrapper) this.dispatcher.handler).post(new LoadEventRunnable(this, pair, loadInfo, loadData, (byte) 0));
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaPeriodId periodId, LoadData loadData) {
        // Format changes carry no LoadInfo, so they use DataEventRunnable with kind byte 3.
        Pair pair = resolveEventPair(periodId);
        if (pair != null) {
            ((HandlerWrapper) this.dispatcher.handler).post(new DataEventRunnable(this, pair, loadData, (byte) 3));
        }
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        // The error and the canceled flag travel with the event so listeners can tell a fatal
        // failure from one caused by cancellation.
        Pair pair = resolveEventPair(periodId);
        if (pair != null) {
            ((HandlerWrapper) this.dispatcher.handler).post(new LoadErrorRunnable(this, pair, loadInfo, loadData, error, wasCanceled));
        }
    }

    /**
     * Returns a pair of the source index and the rewritten period id. A null periodId yields the
     * index with null. A non-null periodId is kept only if some entry in sourceInfo.periodIds has
     * the same windowSequenceNumber. With no match, the method returns null and the caller drops
     * the event.
     */
    public final Pair resolveEventPair(MediaPeriodId periodId) {
        MediaPeriodId mediaPeriodId;
        SourceInfo sourceInfo = this.eventInfo;
        if (periodId != null) {
            int i = 0;
            while (true) {
                ArrayList periodIds = sourceInfo.periodIds;
                if (i >= periodIds.size()) {
                    mediaPeriodId = null;
                    break;
                } else if (((MediaPeriodId) periodIds.get(i)).windowSequenceNumber == periodId.windowSequenceNumber) {
                    int defaultIndex = CompositeSource.defaultIndex;
                    // The matched id is copied with its periodUid wrapped together with the source
                    // uid. For example, periodUid p in source uid u becomes Pair(u, p).
                    mediaPeriodId = periodId.copyWithPeriodUid(Pair.create(sourceInfo.uid, periodId.periodUid));
                    break;
                } else {
                    i = i + 1;
                }
            }
            if (mediaPeriodId == null) {
                return null;
            }
        } else {
            mediaPeriodId = null;
        }
        return Pair.create(sourceInfo.index, mediaPeriodId);
    }
}
