/*
 * Suspending source of channel listings and of the stream URL for one channel id, which
 * LiveTvInputManager trims to its m3u8 part.
 */
package rbak.dtv.foundation.android.amazon.live.tv.interfaces

import com.google.android.media.tv.companionlibrary.model.Channel

interface TvInputServiceChannelInterface {
    suspend fun getChannels(): List<Channel>

    suspend fun getPlayableUrlForChannel(channelId: String): String
}
