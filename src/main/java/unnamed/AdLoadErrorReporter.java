/*
 * Reports an ad load failure as a load error through a dispatcher taken from the ads source,
 * unless the reporter has been released.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.exoplayer.source.ads.AdsMediaSource$AdLoadException;

public final class AdLoadErrorReporter {

    /**
     * Volatile, so a release flag written on another thread is seen here, and later errors are
     * then dropped.
     */
    public volatile boolean released;

    public final AdsSource eventDispatcher;

    public final Handler handler;

    public AdLoadErrorReporter(AdsSource eventDispatcher, Handler handler) {
        this.eventDispatcher = eventDispatcher;
        this.handler = handler;
    }

    public final void onAdLoadError(AdsMediaSource$AdLoadException e, DataRequest request) {
        if (released) {
            return;
        }
        SourceEventDispatcher dispatcher = eventDispatcher.createDispatcher(null);
        // Each report gets a new id from a shared counter and a timestamp from the
        // elapsed-realtime clock.
        LoadEventData data = new LoadEventData(LoadEvent.NEXT_ID.getAndIncrement(), request, SystemClock.elapsedRealtime());
        dispatcher.dispatchLoadError(new LoadEvent(data), 6, e, true);
    }
}
