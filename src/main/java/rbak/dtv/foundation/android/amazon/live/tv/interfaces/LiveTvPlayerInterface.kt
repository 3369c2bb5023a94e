package rbak.dtv.foundation.android.amazon.live.tv.interfaces

import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvPlayer
import unnamed.PlayerListener

interface LiveTvPlayerInterface {
    /**
     * Builds a player that reports its playback events to the given listener.
     */
    fun create(listener: PlayerListener): LiveTvPlayer
}
