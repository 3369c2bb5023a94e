package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.models.shared.ChannelModel
import unnamed.ProductModel

interface EpgRepository {
    val channelModelList: Flow<List<ChannelModel>?>
    /** The products of the live events page; null until the configuration names that page. */
    val liveEvents: Flow<List<ProductModel>?>
    suspend fun fetch(): List<ChannelModel>?

    /** Arms/disarms the background EPG update loop. */
    fun setLiveUpdatesActive(active: Boolean)

    /** Resolves [productId] to its asset id. */
    suspend fun resolveAssetId(productId: String): String?
}
