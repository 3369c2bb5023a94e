/*
 * Runs as a Compose disposable effect that, when enabled, takes an ExoPlayer from a shared pool or
 * creates one, wires a listener that feeds visibility, playback and buffering states, loads the
 * url and starts playback. The chosen player is published through currentPlayer, and the returned
 * PlayerReleaser receives the player, listener and states for disposal. When disabled, visibility
 * is cleared and nothing is acquired.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function1;

public final class PlayerSetupEffect implements Function1<DisposableEffectScope, DisposableEffectResult> {

    public final boolean enabled;
    public final Context context;
    public final ExoPlayer[] players;
    public final State bufferingState;
    public final State playbackState;
    public final MutableState<Boolean> visibleState;
    public final MutableState<ExoPlayer> currentPlayer;
    public final MutableIntState playerIndex;
    public final String url;
    public final float volume;

    public PlayerSetupEffect(boolean enabled, Context context, ExoPlayer[] players, MutableState<Boolean> visibleState, State playbackState, State bufferingState, float volume, String url, MutableIntState playerIndex, MutableState<ExoPlayer> currentPlayer) {
        this.enabled = enabled;
        this.context = context;
        this.players = players;
        this.visibleState = visibleState;
        this.playbackState = playbackState;
        this.bufferingState = bufferingState;
        this.volume = volume;
        this.url = url;
        this.playerIndex = playerIndex;
        this.currentPlayer = currentPlayer;
    }

    @Override
    public final DisposableEffectResult invoke(DisposableEffectScope it) {
        // No player is taken on this path, so the no-op result has nothing to give back.
        if (!this.enabled) {
            this.visibleState.setValue(false);
            return () -> { };
        }
        final PreviewPlayerListener abstractListener = new PreviewPlayerListener(this.visibleState, this.playbackState, this.bufferingState);
        ExoPlayer player;
        // Take an idle player from the pool, or create one when none is left.
        synchronized (PreviewPlayerPool.lock) {
            ArrayDeque<ExoPlayer> idlePlayers = PreviewPlayerPool.idlePlayers;
            boolean empty = idlePlayers.isEmpty();
            player = empty ? null : idlePlayers.removeFirst();
            if (player == null) {
                Function1<? super Context, ? extends ExoPlayer> factory = PreviewPlayerPool.playerFactory;
                Context applicationContext = this.context.getApplicationContext();
                // New players are built from the application context rather than the given
                // context.
                player = (ExoPlayer) factory.invoke(applicationContext);
            }
            // The in-use count and the refill both happen under the same lock as the removal, so
            // the queue and count change together for every caller.
            PreviewPlayerPool.inUseCount++;
            PreviewPlayerPool.refill(this.context);
        }
        // The listener is attached before prepare so it sees the state changes that preparation
        // starts.
        player.addListener(abstractListener);
        player.setVolume(this.volume);
        // A null url gives an item with no playable uri.
        player.setMediaItem(new MediaItem.Builder().setUri(this.url).build());
        player.prepare();
        player.setPlayWhenReady(true);
        // Compared by identity: only when the acquired player is the very instance held in slot 0
        // does the index go up by one, e.g. from 2 to 3.
        if (player == this.players[0]) {
            this.playerIndex.setIntValue(this.playerIndex.getIntValue() + 1);
        }
        this.currentPlayer.setValue(player);
        return new PlayerReleaser(player, abstractListener, this.players, this.visibleState, this.currentPlayer);
    }
}
