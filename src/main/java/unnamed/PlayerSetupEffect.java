package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import com.dorrilix.player.views.PreviewPlayerViewKt;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Binds a pooled player to the preview url and returns a disposer holding it; when disabled it
 * only hides the preview.
 */
public final class PlayerSetupEffect implements Invokable1 {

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
    public final Object invoke(Object it) {
        // No player is taken here, so the returned result has nothing to release.
        if (!this.enabled) {
            PreviewPlayerViewKt.setVisibleState(this.visibleState, false);
            return new DisposeResult((byte) 5);
        }
        final PreviewPlayerListener abstractListener = new PreviewPlayerListener(this.visibleState, this.playbackState, this.bufferingState);
        DrmSettings noDrmSettings;
        ExoPlayer player;
        // Take an idle player from the pool, or create one when none is left.
        synchronized (PreviewPlayerPool.lock) {
            CompactDeque idlePlayers = PreviewPlayerPool.idlePlayers;
            boolean empty = idlePlayers.isEmpty();
            noDrmSettings = null;
            player = (ExoPlayer) (empty ? null : idlePlayers.removeFirst());
            if (player == null) {
                PlayerFactory factory = PreviewPlayerPool.playerFactory;
                // Pooled players outlive this caller, so they are built from the application
                // context.
                Context applicationContext = this.context.getApplicationContext();
                player = (ExoPlayer) factory.invoke(applicationContext);
            }
            // Counted under the same lock as the pool access, so this stays consistent with the
            // idle queue.
            PreviewPlayerPool.inUseCount++;
            PreviewPlayerPool.refill(this.context);
        }
        // Every player from the pool or factory must be a PlayerEngine; any other type throws
        // ClassCastException.
        PlayerEngine engine = (PlayerEngine) player;
        // The listener is attached before preparing, so the first state changes reach the preview
        // states.
        engine.listeners.add(abstractListener);
        engine.setVolume(this.volume);
        // The media item for the preview url is assembled field by field.
        ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder();
        DrmSettingsBuilder drmBuilder = new DrmSettingsBuilder();
        List streamKeys = Collections.EMPTY_LIST;
        ConstantMap headers = ConstantMaps.EMPTY;
        FixedList subtitles = FixedList.EMPTY;
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.DEFAULT;
        Uri uri;
        // A null url leaves localSettings null, so the entry carries no playable uri.
        if (this.url == null) {
            uri = null;
        } else {
            uri = Uri.parse(this.url);
        }
        // A license uri requires a scheme; with a fresh builder neither is set and no DRM settings
        // are built.
        Checks.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.scheme != null);
        LocalMediaSettings localSettings = uri != null
                ? new LocalMediaSettings(uri, null, (UUID) drmBuilder.scheme != null ? new DrmSettings(drmBuilder) : noDrmSettings, null, streamKeys, null, subtitles,
                -9223372036854775807L) : null;
        engine.setMediaEntry(new MediaEntry("", new ClipSettings(clipBuilder), localSettings, new LiveSettings(liveBuilder), MediaDetails.DEFAULT, requestInfo));
        engine.startPreparing();
        engine.setAutoPlay(true);
        // Only a player that is the same instance as players[0] bumps playerIndex.
        if (player == this.players[0]) {
            this.playerIndex.setIntValue(this.playerIndex.getIntValue() + 1);
        }
        this.currentPlayer.setValue(player);
        return new PlayerReleaser(player, abstractListener, this.players, this.visibleState, this.currentPlayer);
    }
}
