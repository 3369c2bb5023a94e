/*
 * Turns playout-service collections and products into recommendation channels and programs and
 * passes them to the recommendation manager. Each public suspend method runs on the IO dispatcher,
 * fetches one collection or product, maps it with toChannel and toProgram, and calls the matching
 * manager method. A failed fetch ends the call with false, or with a plain return where nothing is
 * returned. Only addDefaultChannel writes state, storing the id the manager returns in the cache.
 */
package rbak.dtv.foundation.android.recommendation

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface
import rbak.dtv.foundation.android.extensions.previewVideoURL
import rbak.dtv.foundation.android.extensions.landscapeURL
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.recommendation.enums.WatchNextType
import rbak.dtv.foundation.android.recommendation.interfaces.ContentRecommendationInterface
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationChannel
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationProgram
import unnamed.ClipType
import unnamed.CollectionModel
import unnamed.PlayoutService
import unnamed.ProductModel
import unnamed.ResponseSuccess

/**
 * Holds no mutable state of its own, so calls do not depend on each other's order.
 */
class ContentRecommendationRepository(
    private val appContext: Context,
    private val playoutServiceManager: PlayoutService,
    private val deeplinkConfiguration: LiveTvDeeplinkInterface,
    private val cacheManager: CacheInterface,
    private val contentRecommendationManager: ContentRecommendationInterface
) {
    private suspend fun fetchCollection(collectionId: String): CollectionModel? {
        // Any response other than ResponseSuccess, including errors, becomes null, which callers
        // treat as nothing found.
        return when (val response = playoutServiceManager.fetchRaw(collectionId)) {
            is ResponseSuccess -> response.data
            else -> null
        }
    }

    private suspend fun fetchProduct(productId: String): ProductModel? {
        return when (val response = playoutServiceManager.fetchCollection(productId)) {
            is ResponseSuccess -> response.data
            else -> null
        }
    }

    private fun toChannel(collection: CollectionModel): ContentRecommendationChannel {
        return ContentRecommendationChannel(
            label = collection.label.orEmpty(),
            id = collection.id,
            deepLinkUri = "${deeplinkConfiguration.deeplinkBaseUrl}/${collection.id}",
            programs = emptyList(),
        )
    }

    private fun toProgram(product: ProductModel): ContentRecommendationProgram? {
        // A product with no landscape image yields null, so callers using mapNotNull drop it from
        // the channel.
        val uri = product.landscapeURL(appContext) ?: return null
        return ContentRecommendationProgram(
            id = product.id,
            title = product.title.ifBlank { product.id },
            description = product.shortDescription.orEmpty(),
            posterArtUri = uri,
            deepLinkUri = "${deeplinkConfiguration.deeplinkBaseUrl}/${product.id}",
            previewVideoUri = product.previewVideoURL?.let { Uri.parse(it) },
            type = toProgramType(product.contentType),
            episodeNumber = product.episode,
        )
    }

    private fun toProgramType(clipType: ClipType): ContentRecommendationProgram.ProgramType {
        return when (clipType) {
            ClipType.FILM -> ContentRecommendationProgram.ProgramType.MOVIE
            // Three channel clip kinds all collapse into the single CHANNEL type.
            ClipType.PARTNER_CHANNEL, ClipType.VIDEO_CHANNEL, ClipType.SUB_CHANNEL -> ContentRecommendationProgram.ProgramType.CHANNEL
            ClipType.SHOW -> ContentRecommendationProgram.ProgramType.SERIES
            ClipType.CLIP -> ContentRecommendationProgram.ProgramType.CLIP
            ClipType.EPISODE -> ContentRecommendationProgram.ProgramType.EPISODE
            ClipType.EVENT -> ContentRecommendationProgram.ProgramType.EVENT
            else -> ContentRecommendationProgram.ProgramType.NONE
        }
    }

    suspend fun addChannel(collectionId: String): Boolean {
        // Logo
        val logo = ContextCompat.getDrawable(appContext, R.drawable.ic_nav_logo)?.let {
            ContentRecommendationChannel.Logo.BitmapLogo(it.toBitmap())
        } ?: ContentRecommendationChannel.Logo.None

        return withContext(Dispatchers.IO) {
            val collection = fetchCollection(collectionId) ?: return@withContext false

            val channel = toChannel(collection).copy(
                channelLogo = logo,
            )

            // Programs
            val programs = collection.items?.mapNotNull {
                toProgram(it)
            } ?: listOf()

            contentRecommendationManager.addChannel(channel, programs)
            // True only means the fetch worked and the manager was called; the manager call itself
            // returns nothing here.
            true
        }
    }

    suspend fun addDefaultChannel(collectionId: String): Boolean =
        withContext(Dispatchers.IO) {
        val collection = fetchCollection(collectionId) ?: return@withContext false

        // Logo
        val logo = ContextCompat.getDrawable(appContext, R.drawable.ic_nav_logo)?.let {
            ContentRecommendationChannel.Logo.BitmapLogo(it.toBitmap())
        } ?: ContentRecommendationChannel.Logo.None

        val channel = toChannel(collection).copy(
            channelLogo = logo,
        )

        // Programs
        val programs = collection.items?.mapNotNull {
            toProgram(it)
        } ?: listOf()

        // A null id from the manager means no default channel was made, so nothing is cached and
        // false is returned.
        val channelId = contentRecommendationManager.addDefaultChannel(channel, programs)
        if (channelId == null) {
            false
        } else {
            cacheManager.defaultContentRecommendedChannelId(channelId)
            true
        }
    }

    suspend fun addWatchNextProgram(
        productId: String,
        currentPosition: Long,
        duration: Long,
        watchNextType: WatchNextType?
    ): Unit = withContext(Dispatchers.IO) {
        // A failed fetch, or a product with no landscape image, returns quietly without telling
        // the caller.
        val product = fetchProduct(productId) ?: return@withContext

        // The playback position and duration are copied onto the mapped program before it is
        // passed on.
        val program = toProgram(product)?.copy(
            currentPosition = currentPosition,
            duration = duration
        ) ?: return@withContext

        contentRecommendationManager.addWatchNextProgram(program, watchNextType)
    }

    suspend fun deleteChannel(collectionId: String): Boolean = withContext(Dispatchers.IO) {
        // Only the collection id carries meaning here; the label and deep link are left empty and
        // no fetch is made.
        val channel = ContentRecommendationChannel(
            label = "",
            id = collectionId,
            deepLinkUri = "",
            programs = emptyList(),
        )

        // The Boolean result comes straight from the manager.
        contentRecommendationManager.deleteChannel(channel)
    }

    suspend fun deleteStaleProgramIds(collectionIds: List<String>): Unit =
        withContext(Dispatchers.IO) {
            // The given collection ids go unchanged to the manager, which decides which channels
            // count as stale and deletes them.
            contentRecommendationManager.checkForStaleChannelsAndDelete(collectionIds)
        }
}
