package unnamed

import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService

/**
 * The media library session's callback of the playback service. Media3's defaults serve it:
 * controllers connect with the default commands, and media items arrive with their URI.
 */
class PlaybackSessionCallback(val service: MediaSessionService) : MediaLibraryService.MediaLibrarySession.Callback
