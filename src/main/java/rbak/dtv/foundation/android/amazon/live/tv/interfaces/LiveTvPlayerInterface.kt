/*
 * Builds a LiveTvPlayer around a Player.Listener; LiveTvInputManager passes itself as that
 * listener.
 */
package rbak.dtv.foundation.android.amazon.live.tv.interfaces

import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvPlayer
import androidx.media3.common.Player

interface LiveTvPlayerInterface {
    fun create(listener: Player.Listener): LiveTvPlayer
}
