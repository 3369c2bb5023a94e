/*
 * Builds a player media model for a product ID by resolving the ID, then loading three product
 * responses and the analytics video account name concurrently on the IO dispatcher.
 * getPlayerMediaModel combines those responses with bookmark, ad tag, DRM and EaseLive settings.
 * awaitDataOnSuccess turns any non-success response into null, and toThumbnailTracks maps sprite
 * variants into thumbnail tracks. The DRM license URL and the geek-mode bookmark info are pushed
 * out as side effects before the final null check, so they happen even when the result is null.
 */
package rbak.dtv.foundation.android.extensions

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Locale
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider
import rbak.dtv.foundation.android.player.geekmode.GeekModeBookmarkInfo
import timber.log.Timber
import unnamed.Bookmark
import unnamed.ConfigurationRepository
import unnamed.DeviceInfo
import unnamed.DrmInfo
import unnamed.DrmRepository
import unnamed.EaseLiveConfig
import unnamed.Permission
import unnamed.PlayerMediaModel
import unnamed.PlayoutService
import unnamed.ResponseSuccess
import unnamed.ServiceResponse
import unnamed.Sprites
import unnamed.ThumbnailTrack
import unnamed.ThumbnailTracks
import unnamed.isSupportedDevice

suspend fun PlayoutService.getPlayerMediaModel(
    id: String,
    locale: String? = null,
    context: Context,
    autoplay: Boolean,
    adUrlProvider: AdUrlProviderInterface?,
    bookmarkManager: BookmarkInterface,
    configurationRepository: ConfigurationRepository,
    deviceInfoProvider: DeviceInfo,
    geekModeAppInfoProvider: GeekModeAppInfoProvider,
    slugLookupManager: SlugLookupInterface,
    drmRepository: DrmRepository,
): PlayerMediaModel? = withContext(Dispatchers.IO) {
    // A missing AudioManager only logs a warning; the muted flag for the ad request is then false,
    // because null == 0 is false.
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        ?: run {
            Timber.w("AudioManager not available from system service")
            null
        }

    // Resolution finishes before any fetch starts, and all three fetches use the resolved ID
    // rather than the raw id.
    val resolvedId = slugLookupManager.resolveProductId(id, locale)

    // These four async blocks run concurrently in the withContext scope; if one throws, the scope
    // cancels the rest and the exception propagates.
    val productDeferred = async {
        fetchCollection(resolvedId)
    }

    val productMetaDeferred = async {
        fetchRails(resolvedId)
    }

    val productDynamicDeferred = async {
        fetchRawCallback(resolvedId)
    }

    val videoAccountNameDeferred = async {
        configurationRepository.configFlow
            .first()
            .analytics?.videoAccountName
    }

    val productDynamicResponse = productDynamicDeferred.awaitDataOnSuccess()
    // Dynamic data is merged into the product only when the dynamic response succeeded; otherwise
    // the product is used unchanged.
    val adProductResponse = productDeferred.awaitDataOnSuccess()?.run {
        if (productDynamicResponse != null) withDynamicData(productDynamicResponse) else this
    }
    val productMetaResponse = productMetaDeferred.awaitDataOnSuccess()
    val manifestUrl = productMetaResponse?.manifestUrl

    // A bookmark is read only when the product's bookmark permission is PERMITTED. Geek-mode info
    // is still updated otherwise, with a null position and percentage.
    val bookmark: Bookmark? = adProductResponse?.let { product ->
        val productBookmark = if (product.bookmarkPermission == Permission.PERMITTED) {
            bookmarkManager.getBookmark(productId = product.id)
        } else {
            null
        }

        geekModeAppInfoProvider.updateBookmarkInfo(
            GeekModeBookmarkInfo(
                isEnabledFromConfig = bookmarkManager.isContinueWatchingEnabled().value,
                isEnabledForAsset = product.bookmarkPermission == Permission.PERMITTED,
                productId = product.id,
                position = productBookmark?.position,
                percentage = productBookmark?.percentComplete
            )
        )
        productBookmark
    }

    val videoAccountName = videoAccountNameDeferred.await()
    // There is no ad tag without a product or an ad URL provider; first() takes the first value
    // the provider returns.
    val plainAdTag = when {
        adProductResponse == null -> null
        else -> adUrlProvider
            ?.getGoogleAdUrl(
                productModel = adProductResponse,
                isPlayerMuted = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) == 0,
            )
            ?.first()
    }

    // DRM is used only when the block is enabled and one of its key systems is enabled. The first
    // enabled key system wins, and if it is invalid the result is null rather than the next key
    // system.
    val drmConfig = productMetaResponse?.drm
        ?.takeIf { it.enabled == true }
        ?.let { drmConfig ->
            drmConfig
                .keySystems
                ?.firstOrNull { drmKeySystem -> drmKeySystem.enabled == true }
                ?.let { drmKeySystem ->
                    DrmInfo(
                        keySystem = drmKeySystem.keySystem,
                        licenseUrl = drmKeySystem.licenseUrl
                    ).let { drmInfo ->
                        if (drmInfo.isValid) {
                            drmInfo
                        } else {
                            Timber.e("Invalid DRM config $drmInfo")
                            null
                        }
                    }
                }
        }

    drmConfig?.licenseUrl?.let { drmRepository.setCurrentLicenseUrl(it) }

    // Any missing meta response, manifest URL or product makes the whole result null, even if the
    // other pieces loaded.
    if (productMetaResponse == null || manifestUrl == null || adProductResponse == null) {
        return@withContext null
    }

    // An EaseLive config is built only when it is enabled and isSupportedDevice returns false, and
    // it takes its language from the default locale. A missing account name becomes "unspecified".
    adProductResponse.toPlayerMediaModel(
        videoUrl = manifestUrl,
        adUrl = plainAdTag,
        context = context,
        autoplay = autoplay,
        easeLiveModel = productDynamicResponse?.easeLive
            ?.takeIf { it.enabled == true && !isSupportedDevice(providedDeviceInfo = deviceInfoProvider) }
            ?.let { easeLive ->
                EaseLiveConfig(
                    channelId = easeLive.channelId,
                    eventId = easeLive.eventId,
                    region = easeLive.region,
                    language = Locale.getDefault().language
                )
            },
        playbackStartPosition = bookmark?.position,
        badges = productMetaResponse.badges.toVideoBadgeAnnotations(),
        thumbnailTracks = productMetaResponse.sprites?.toThumbnailTracks(),
        videoAccountName = videoAccountName ?: "unspecified",
        drmInfo = drmConfig
    )
}

/**
 * An empty variants list gives null rather than an empty track list. Each variant's value becomes
 * the URL and its pixels the width, with height left null.
 */
fun Sprites.toThumbnailTracks(): ThumbnailTracks? = variants
    .takeIf { it.isNotEmpty() }
    ?.map { variant ->
        ThumbnailTrack(
            url = variant.value,
            width = variant.pixels,
            height = null,
        )
    }
    ?.let(::ThumbnailTracks)

/**
 * Every response that is not a ResponseSuccess maps to null; exceptions from await are not caught
 * here.
 */
suspend fun <T : Any> Deferred<ServiceResponse<T>>.awaitDataOnSuccess(): T? {
    val response = await()
    return when (response) {
        is ResponseSuccess -> response.data
        else -> null
    }
}
