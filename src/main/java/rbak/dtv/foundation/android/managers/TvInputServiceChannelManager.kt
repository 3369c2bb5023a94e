/*
 * Turns the first rail of the EPG product into Amazon TvInputService Channel objects, and resolves
 * a playable manifest URL for a channel id. getChannels runs fetchChannels on the injected
 * dispatcher. fetchChannels reads the rail and maps each product through toChannel, which also
 * saves that product's landscape card image URL in the channel image cache. Both public methods
 * wrap their work in a single-value flow, so an error is logged and replaced by an empty result
 * instead of reaching the caller.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context
import android.net.Uri

import com.google.android.media.tv.companionlibrary.model.Channel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import org.json.JSONObject

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import rbak.dtv.foundation.android.amazon.live.tv.models.ChannelType
import rbak.dtv.foundation.android.extensions.channelCardLandscapeURL

import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import unnamed.ImageFormat
import unnamed.PlayoutService
import unnamed.ProductModel
import unnamed.CollectionContent
import unnamed.RailSource

/**
 * Key under which the playback deep link is written into each channel's internal provider data
 * JSON.
 */
private const val AMAZON_EXTERNAL_DEEP_LINK = "playbackDeepLinkUri"
private const val EPG_PRODUCT_ID = "epg"
private const val EXTRA_CHANNEL_ID = "channelId"
private const val IMAGE_HEIGHT_IN_DP = 180
private const val IMAGE_WIDTH_IN_DP = 320

/**
 * Implements the TvInputServiceChannelInterface interface.
 * Manages channel related functions required by the Amazon TvInputService.
 *
 * @property appContext the application context
 * @property playoutServiceManager the playout service manager
 * @property channelImageCache the channel image cache manager
 *
 */
class TvInputServiceChannelManager(
    private val appContext: Context,
    private val railRepository: RailSource,
    private val deeplinkConfiguration: LiveTvDeeplinkInterface,
    private val playoutServiceManager: PlayoutService,
    private val channelImageCache: TvInputServiceChannelImageCacheInterface,
    private val dispatcher: CoroutineDispatcher
) : TvInputServiceChannelInterface {

    private suspend fun fetchChannels(): List<Channel> {
        val rail = railRepository.getRails(
            productId = EPG_PRODUCT_ID,
            forceRefetch = true
        ).firstOrNull()

        // A missing rail, content that is not CollectionContent, or null items all end in an empty
        // channel list.
        val products = (rail?.content as? CollectionContent)?.model?.items
        return products?.map { product ->
            product.toChannel()
        } ?: emptyList()
    }

    /**
     * The deep link is the configured base URL, a slash and the product id; for example, base B
     * and id 42 give B/42.
     */
    private fun ProductModel.toChannel(): Channel {
        // Convert the deeplink into a Uri object
        val deepLinkUri = Uri.parse("${deeplinkConfiguration.deeplinkBaseUrl}/${id}")

        // Construct a JSON object that contains the Channel Id and the deeplink Uri
        val jsonData = JSONObject()
        jsonData.put(EXTRA_CHANNEL_ID, id)
        jsonData.put(AMAZON_EXTERNAL_DEEP_LINK, deepLinkUri)

        // Calculate the image URL and persist it in the channel cache
        val imageUrl = this.channelCardLandscapeURL(
            context = appContext,
            width = IMAGE_WIDTH_IN_DP,
            height = IMAGE_HEIGHT_IN_DP,
            assetType = ImageFormat.PNG
        )
        // Each conversion stores the image URL keyed by product id, so every getChannels call
        // refreshes the cache entries for all returned products.
        channelImageCache.saveImage(id, imageUrl)

        // Build the channel object and return it
        return Channel.Builder().apply {
            setType(ChannelType.OTHER.type)
            // Provider data is the UTF-8 bytes of the JSON text holding the channel id and the
            // deep link.
            setInternalProviderData(jsonData.toString().toByteArray())
            setDescription(this@toChannel.shortDescription)
            // The original network id is derived from the product id's hashCode, widened to Long.
            setOriginalNetworkId(this@toChannel.id.hashCode().toLong())
            setDisplayName(this@toChannel.title)
        }.build()
    }

    /**
     * catch sits after flowOn, so it handles exceptions thrown inside fetchChannels on the
     * dispatcher and emits an empty list; first() then returns the single emitted value.
     */
    override suspend fun getChannels(): List<Channel> = flow {
        emit(fetchChannels())
    }.flowOn(
        dispatcher
    ).catch { error ->
        Timber.e(error, "Error fetching channels")
        emit(emptyList())
    }.first()

    override suspend fun getPlayableUrlForChannel(channelId: String): String = flow {
        // A null manifest URL and a failed lookup both produce an empty string, so callers must
        // treat an empty result as no playable stream.
        emit(playoutServiceManager.getManifestUrl(channelId).orEmpty())
    }
        .flowOn(dispatcher)
        .catch { error ->
            Timber.e(error, "Error getting playable URL for channel: $channelId")
            emit("")
        }
        .first()
}
