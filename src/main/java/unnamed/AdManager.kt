package unnamed

import android.content.Context
import android.net.Uri
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import timber.log.Timber

/** Prepares Google Ad Manager ad URLs for the player. */
interface AdManager

/** The ad URL of one request. */
data class AdDataModel(val url: String)

/** Hears the result of [AdManagerImpl.prepareAdUrl]. */
interface AdPrepareCallback {
    fun onPrepareAdUrl(adDataModel: AdDataModel)

    fun onException()
}

/** Fetches the device's app set id, which an ad request carries when ad tracking is limited. */
class AdsTaskBuilder(private val context: Context) {
    fun build(): Task<AppSetIdInfo> = AppSet.getClient(context).appSetIdInfo
}

/**
 * Builds the ad tag URL of a request on the configured Ad Manager URL: ad unit, CMS and video ids,
 * content URL, app, device id (the advertising id, or the app set id when tracking is limited),
 * mute state and the user's entitlements as custom targeting.
 */
class AdManagerImpl(val context: Context) : AdManager {
    fun prepareAdUrl(appSetIdInfo: AppSetIdInfo, request: AdRequestModel, callback: AdPrepareCallback) {
        val url = try {
            val advertisement = request.advertisementModel
            val limited = advertisement.isAdTrackingLimited
            val builder = Uri.parse(request.googleAdManagerConfig.url).buildUpon()
                .appendQueryParameter("iu", request.googleAdManagerConfig.iu)
                .appendQueryParameter("cmsid", request.googleAdManagerConfig.cmsId)
                .appendQueryParameter("vid", request.videoInfo.assetId ?: request.videoInfo.id)
                .appendQueryParameter("an", request.adConfig.applicationName)
                .appendQueryParameter("msid", request.adConfig.applicationId)
                .appendQueryParameter("rdid", if (limited) appSetIdInfo.id else advertisement.advertisingId)
                .appendQueryParameter("idtype", if (limited) "asid" else request.adsPlatformInfo.deviceIdType)
                .appendQueryParameter("is_lat", if (limited) "1" else "0")
                .appendQueryParameter("vpmute", if (request.isPlayerMuted) "1" else "0")
                .appendQueryParameter("platform", request.adsPlatformInfo.platform)
            request.videoInfo.streamType?.let { builder.appendQueryParameter("stream_type", it) }
            request.videoInfo.contentUrl?.let { builder.appendQueryParameter("url", it) }
            request.entitlements?.let { builder.appendQueryParameter("cust_params", "ent=" + it) }
            builder.build().toString()
        } catch (e: RuntimeException) {
            Timber.e("Could not build the ad URL: $e")
            null
        }
        if (url != null) callback.onPrepareAdUrl(AdDataModel(url)) else callback.onException()
    }
}
