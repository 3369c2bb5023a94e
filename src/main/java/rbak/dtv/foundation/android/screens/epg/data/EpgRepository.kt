package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.models.shared.ChannelModel

interface EpgRepository {
    val channelModelList: Flow<List<ChannelModel>?>
    /**
     * Immutable map, so collectors cannot mutate shared state between emissions.
     */
    val liveEvents: Flow<ImmutableMap<String, List<FrontendEvent>>?>
    suspend fun fetch(): List<ChannelModel>?

    /** Arms/disarms the background EPG update loop. */
    fun setLiveUpdatesActive(active: Boolean)

    /** Resolves [productId] to its asset id. */
    suspend fun resolveAssetId(productId: String): String?
}
