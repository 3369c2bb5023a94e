/*
 * Maps channel ids to saved image URLs, with a nullable lookup and a full clear.
 */
package rbak.dtv.foundation.android.amazon.live.tv.interfaces

interface TvInputServiceChannelImageCacheInterface {
    fun getChannelImageById(channelId: String): String?
    fun saveImage(channelId: String, imageUrl: String)
    fun clearCache()
}
