/*
 * Callback interface for video player events. Implementers must handle errors, state, size,
 * volume, progress, track lists, ad events, interactive graphics and controller touches. The
 * default methods for stream mode, start, close, SSL expiry and audio or subtitle selection only
 * write a Timber debug line, so implementations override them only if they need more.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;
import java.util.List;
import java.util.Map;

public interface VideoPlayerListener {
    void onPlaybackError(final PlaybackError playbackError);
    void onPlayerStateChanged(PlayerState2 p0, long p1);
    void onVideoSizeChanged(final VideoSize videoSize);
    void onVolumeChanged(final float n);
    void onProgressUpdated(final ProgressInfo p0);

    default void onVideoTypeChanged(final StreamMode layoutState) {
        // Calling getClass makes a null layoutState throw NullPointerException before anything is
        // logged.
        layoutState.getClass();
        Timber.d("onVideoTypeChanged: " + layoutState);
    }

    void onAudioListChanged(final List p0);

    void onSubtitleListChanged(final List p0);

    default void onVideoPlayerStarted(final CoroutineScope coroutineScope, final PlayerState playbackState) {
        // Only the scope is logged; the playbackState argument does not appear in the message.
        Timber.d("onVideoPlayerStarted: scope=" + coroutineScope);
    }

    default void onVideoPlayerClosed() {
        Timber.d("onVideoPlayerClosed");
    }

    default void onVideoSSLExpiredError(final Map<String, Object> map, final String s) {
        // Only the map goes into the log; the string argument is not included, and the text after
        // it is fixed.
        Timber.d("onVideoSSLExpiredError: customParams=" + map + ", asserId=null");
    }

    default void onAudioSelection(final AudioSubtitleModel audioSubtitle) {
        Timber.d("onAudioSelection: " + audioSubtitle);
    }

    default void onSubtitleSelection(final AudioSubtitleModel audioSubtitle) {
        Timber.d("onSubtitleSelection: " + audioSubtitle);
    }

    void onAdEvents(final AdEventPayload adEventPayload);

    void onInteractiveGraphicsAvailable(final boolean p0);

    void onPlayerControllerTouch(final boolean p0);
}
