/*
 * Runs one of two steps for an ad session against that session's AdsLoader, chosen by the mode
 * byte: mode 0 detaches the session and any other value attaches it. Attaching stores the session
 * in the loader's activeEntries map against a shared AdsEntry, which is looked up or created by
 * adsId in entriesById, and adds the listener to that entry. Detaching removes both again. The
 * loader's player gets playerListener when the first session becomes active and is let go when the
 * last one leaves. adsLoader.update() runs after each change.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdViewTask implements Runnable {
    /**
     * Selects the branch in run(): 0 detaches, and every other value attaches.
     */
    public final byte mode;
    public final AdsSession host;
    public final AdLoadErrorReporter listener;

    public AdViewTask(final AdsSession host, final AdLoadErrorReporter listener, final byte mode) {
        this.mode = mode;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final AdsSession host = this.host;
                final AdLoadErrorReporter listener = this.listener;
                final AdsLoader adsLoader = host.adsLoader;
                final HashMap active = adsLoader.activeEntries;
                // Removing by session returns the entry that session was using, or null if it was
                // not active; update() runs in either case.
                final AdsEntry adsEntry = (AdsEntry) active.remove(host);
                adsLoader.update();
                if (adsEntry != null) {
                    final ArrayList listeners = adsEntry.listeners;
                    listeners.remove(listener);
                    // Friendly obstructions are cleared only after the last listener of the shared
                    // entry has gone.
                    if (listeners.isEmpty()) {
                        adsEntry.displayContainer.unregisterAllFriendlyObstructions();
                    }
                }
                // The player stays hooked while any session is still active; once none are left,
                // playerListener is passed to s0 and activePlayer is cleared.
                if (adsLoader.activePlayer != null && active.isEmpty()) {
                    adsLoader.activePlayer.s0(adsLoader.playerListener);
                    adsLoader.activePlayer = null;
                    return;
                }
                return;
            }
            default: {
                final AdsSession host = this.host;
                final AdLoadErrorReporter listener = this.listener;
                final AdsLoader adsLoader = host.adsLoader;
                final AdTagSpec adTag = host.adTag;
                final Object adsId = host.adsId;
                final FrameHolder viewHolder = host.viewHolder;
                final HashMap entries = adsLoader.entriesById;
                // Attaching fails this check unless adsLoader.playerSet is true.
                Preconditions2.checkState("Set player using adsLoader.setPlayer before preparing the player.", adsLoader.playerSet);
                final HashMap active = adsLoader.activeEntries;
                // The first session to become active takes configuredPlayer as activePlayer; if
                // that is null the method returns before the session is recorded or update() runs.
                if (active.isEmpty()) {
                    adsLoader.activePlayer = adsLoader.configuredPlayer;
                    final ExoPlayer player = adsLoader.activePlayer;
                    if (player == null) {
                        return;
                    }
                    ((ExoPlayerImpl)player).a0(adsLoader.playerListener);
                }
                AdsEntry entry = (AdsEntry) entries.get(adsId);
                if (entry == null) {
                    final FrameLayout frame = viewHolder.frame;
                    // An entry is created only when adsId has no key at all, so every session with
                    // the same adsId shares one entry; the second get picks up the entry just
                    // stored.
                    if (!entries.containsKey(adsId)) {
                        entries.put(adsId, new AdsEntry(adsLoader.context, adsLoader.configuration, adsLoader.sdkFactory, adsLoader.supportedTypes, adTag, adsId, frame));
                    }
                    entry = (AdsEntry) entries.get(adsId);
                }
                entry.getClass();
                active.put(host, entry);
                final ArrayList listeners = entry.listeners;
                // Whether the list was empty before this add decides whether the entry is being
                // attached for the first time.
                final boolean empty = listeners.isEmpty();
                listeners.add(listener);
                if (empty) {
                    // A first attach resets volume to 0 and both progress values to
                    // VIDEO_TIME_NOT_READY before onAttached().
                    entry.volumePercent = 0;
                    entry.adProgress = entry.contentProgress = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                    entry.onAttached();
                    // A known cue state is posted to the listener's handler as a mode-2
                    // TaskRunnable2, skipped if the listener is released. With no state yet but an
                    // adsManager present, the state is built from the manager's cue points
                    // instead.
                    if (!AdCueState.NONE.equals(entry.playbackState)) {
                        final AdCueState state = entry.playbackState;
                        if (!listener.released) {
                            listener.handler.post(new TaskRunnable2(listener, state, (byte) 2));
                        }
                    }
                    else if (entry.adsManager != null) {
                        entry.playbackState = new AdCueState(entry.adsId, CuePoints.toPositions(entry.adsManager.getAdCuePoints()));
                        entry.updatePlaybackState();
                    }
                    viewHolder.getClass();
                    final ListIteratorImpl emptyIterator = AudioConfig.EMPTY_ITERATOR;
                    final ReadOnlyListIterator listIterator = ArrayImmutableList.EMPTY.listIterator(0);
                    // If the iterator yields an element, PostProcessor.reject() runs and the
                    // method returns without calling update().
                    if (listIterator.hasNext()) {
                        listIterator.next().getClass();
                        PostProcessor.reject();
                        return;
                    }
                }
                else if (!AdCueState.NONE.equals(entry.playbackState)) {
                    // Later listeners on an entry that is already attached only receive its
                    // current cue state, when one exists.
                    final AdCueState state = entry.playbackState;
                    if (!listener.released) {
                        listener.handler.post(new TaskRunnable2(listener, state, (byte) 2));
                    }
                }
                adsLoader.update();
            }
        }
    }
}
