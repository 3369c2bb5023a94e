package unnamed

import androidx.media3.session.MediaSessionService
import timber.log.Timber

/** The playback service's listener: Android refused to start it in the foreground. */
class PlaybackServiceListener(private val service: MediaSessionService) : MediaSessionService.Listener {
    override fun onForegroundServiceStartNotAllowedException() {
        Timber.w("%s: foreground service start not allowed", service.javaClass.simpleName)
    }
}
