/*
 * Holds channel image URLs in memory, keyed by channel id, in a concurrent map that all three
 * methods share.
 */
package rbak.dtv.foundation.android.managers

import java.util.concurrent.ConcurrentHashMap
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface

class TvInputServiceChannelImageCacheManager : TvInputServiceChannelImageCacheInterface {
    private val cache = ConcurrentHashMap<String, String>()

    override fun getChannelImageById(channelId: String): String? = cache[channelId]

    override fun saveImage(channelId: String, imageUrl: String) {
        // The first write wins: a later URL for the same channel is dropped until clearCache
        // empties the map.
        cache.putIfAbsent(channelId, imageUrl)
    }

    override fun clearCache() {
        cache.clear()
    }
}
