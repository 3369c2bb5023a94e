/*
 * Relays every VideoPlayerListener callback to a set of registered listeners. Each method turns
 * the set into a list while holding lock, releases the lock, then calls the same method with the
 * same arguments on each listed listener in turn. A listener that throws doesn't stop the rest and
 * doesn't reach the caller. With no listeners a call does nothing.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class ListenerFanout implements VideoPlayerListener {

    /**
     * Because this is a set, a listener held once is notified once per event, however many times
     * it is added.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();
    /**
     * Guards reads of listeners, and code that changes the set needs to hold it for the list taken
     * in each callback to be consistent.
     */
    public final Object lock = new Object();

    public ListenerFanout() {
        LazyFactory2.create(SizeState2.IDLE);
        LazyFactory2.create(InitialTrackInfo.INSTANCE);
        LazyFactory2.create(InitialVideoInfo.INSTANCE);
        LazyFactory2.create(new VideoSize(0, 0));
    }

    @Override
    public final void onAdEvents(AdEventPayload payload) {
        List snapshot;
        synchronized (this.lock) {
            // Only the conversion runs under the lock, so a slow or blocking listener never holds
            // it while it handles the event.
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Catching Throwable rather than Exception means an Error thrown by one listener
            // doesn't end the loop either.
            try {
                listener.onAdEvents(payload);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onAudioListChanged(List list) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Every listener receives the same list instance, so a change one listener makes to it
            // is visible to those called after it.
            try {
                listener.onAudioListChanged(list);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onAudioSelection(AudioSubtitleModel model) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // model is forwarded as received, including null, with no check here.
            try {
                listener.onAudioSelection(model);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onInteractiveGraphicsAvailable(boolean b) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // The flag is forwarded unchanged, and repeated calls with the same value are all
            // relayed because nothing here remembers the last one.
            try {
                listener.onInteractiveGraphicsAvailable(b);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onPlaybackError(PlaybackError error) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // If a listener throws while handling a playback error, that is swallowed too, so the
            // caller gets no sign that handling failed.
            try {
                listener.onPlaybackError(error);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onPlayerControllerTouch(boolean b) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Touch flags are relayed on the calling thread, since this method switches no thread.
            try {
                listener.onPlayerControllerTouch(b);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onPlayerStateChanged(PlayerState2 state, long lastPositionMs) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Each listener gets the state and lastPositionMs together in one call, so it never
            // sees one without the other.
            try {
                listener.onPlayerStateChanged(state, lastPositionMs);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onProgressUpdated(ProgressInfo progress) {
        List snapshot;
        // The lock is taken once per progress update, so frequent updates contend briefly with any
        // code that changes the set.
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            try {
                listener.onProgressUpdated(progress);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onSubtitleListChanged(List list) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Works like onAudioListChanged for subtitle tracks and passes the same list object to
            // each listener.
            try {
                listener.onSubtitleListChanged(list);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onSubtitleSelection(AudioSubtitleModel model) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Works like onAudioSelection for the chosen subtitle model.
            try {
                listener.onSubtitleSelection(model);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onVideoPlayerClosed() {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Only the close event is relayed, and listeners stay in the set, so they still
            // receive later events.
            try {
                listener.onVideoPlayerClosed();
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onVideoPlayerStarted(PlayerScope scope, PlayerState state) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Scope and state are passed as a pair in argument order, exactly as this method
            // received them.
            try {
                listener.onVideoPlayerStarted(scope, state);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onVideoSSLExpiredError(Map map, String url) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // The map and url reach every listener as the same references.
            try {
                listener.onVideoSSLExpiredError(map, url);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // Nothing here compares the size with an earlier one, so an equal size is relayed
            // again.
            try {
                listener.onVideoSizeChanged(size);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onVideoTypeChanged(LayoutState layoutState) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // layoutState is relayed as received to each listener in list order.
            try {
                listener.onVideoTypeChanged(layoutState);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
        List snapshot;
        synchronized (this.lock) {
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (VideoPlayerListener listener : (List<VideoPlayerListener>) snapshot) {
            // The float volume is forwarded with no clamping or rounding.
            try {
                listener.onVolumeChanged(volume);
            } catch (Throwable e) {
                // Isolate failures
            }
        }
    }
}
