/*
 * Read side of the playback command stream, collected as a Flow of PlaybackCommand values.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.PlaybackCommand

interface PlaybackCommandInterface {
	val playbackCommands: Flow<PlaybackCommand>
}
