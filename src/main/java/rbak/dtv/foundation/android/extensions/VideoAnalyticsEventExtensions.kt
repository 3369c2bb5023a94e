/*
 * Builds the video analytics metadata for a product. It reads the screen name from the cached
 * configuration and copies product and video fields. It also converts the content kind into the
 * analytics library's content type.
 */
package rbak.dtv.foundation.android.extensions

import com.dorrilix.analytics.exoplayer.models.ContentType
import com.dorrilix.analytics.exoplayer.models.VideoAnalyticsMetadata
import rbak.dtv.foundation.android.interfaces.CacheInterface
import unnamed.ContentKind
import unnamed.LongConverter
import unnamed.ProductModel
import unnamed.VideoMetadata

suspend fun mapToVideoAnalyticsMetadataModel(
    productModel: ProductModel,
    videoMetadata: VideoMetadata,
    cacheManager: CacheInterface,
    videoAutoPlay: Boolean,
): VideoAnalyticsMetadata {
    // If the configuration is null, or has no analytics section or screen name, the screen name
    // becomes "unspecified".
    val config = cacheManager.configuration()
    return VideoAnalyticsMetadata(
        screenName = config?.analytics?.screenName ?: "unspecified",
        isVideoAutoPlay = videoAutoPlay,
        urlName = videoMetadata.urlName,
        durationTotalSeconds = productModel.durationTotalSeconds,
        contentId = productModel.id,
        journeyId = productModel.journey?.id?.let { LongConverter.convert(it) },
        title = productModel.title,
        pagePath = productModel.id,
        episodeNumber = productModel.episodeNumber,
        kind = productModel.contentKind.toAnalyticsContentType(),
    )
}

/**
 * The when has no else branch, so it must cover every ContentKind. Adding a new kind stops
 * compilation until it is mapped here.
 */
private fun ContentKind.toAnalyticsContentType(): ContentType =
    when (this) {
        ContentKind.SUB_CHANNEL -> ContentType.SUB_CHANNEL
        ContentKind.VIDEO_CHANNEL -> ContentType.VIDEO_CHANNEL
        ContentKind.SHOW -> ContentType.SHOW
        ContentKind.FILM -> ContentType.FILM
        ContentKind.OTHER -> ContentType.OTHER
        ContentKind.CLIP -> ContentType.CLIP
        ContentKind.EPISODE -> ContentType.EPISODE
        ContentKind.LIVE_PROGRAM -> ContentType.LIVE_PROGRAM
        ContentKind.STOP -> ContentType.STOP
        ContentKind.SYSTEM -> ContentType.SYSTEM
        ContentKind.EVENT -> ContentType.EVENT
        ContentKind.PARTNER_CHANNEL -> ContentType.PARTNER_CHANNEL
    }
