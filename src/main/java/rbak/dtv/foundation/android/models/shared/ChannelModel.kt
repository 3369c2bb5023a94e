/*
 * Describes one channel with its list of programs, the live program's index, progress and model,
 * and an optional product model whose image channelImage returns only when supportsEpgChannelImage
 * is true.
 */
package rbak.dtv.foundation.android.models.shared

import kotlinx.serialization.Serializable
import unnamed.ImageEndpoint
import kotlinx.collections.immutable.PersistentList
import unnamed.ProductModel
import unnamed.ScreenDataSource

/**
 * The programs list is serialized with ScreenDataSource instead of the default list serializer,
 * and isSpacer defaults to false.
 */
@Serializable
data class ChannelModel(
    val id: String,
    val title: String,
    val backgroundImageUrl: String?,
    @Serializable(with = ScreenDataSource::class)
    val programs: PersistentList<ProductModel>,
    val liveProgramIndex: Int,
    val liveProgress: Float,
    val liveProgram: ProductModel?,
    val isSpacer: Boolean = false,
    val model: ProductModel?,
    val supportsEpgChannelImage: Boolean,
) {
    // Only exposed when the channel supports showing its EPG image
    val channelImage: ImageEndpoint?
        get() = model?.resources?.image?.takeIf { supportsEpgChannelImage }
}
