/*
 * Turns the remote configuration into per-provider video metrics models. The gfk, agf and datazoom
 * builders each return a model only when all their required config fields are present, and null
 * otherwise. toVideoMetricsModel gathers the three, passing the same country code, debug flag and
 * opt-in callback where needed. A separate mapper turns a product into a metrics asset.
 */
package rbak.dtv.foundation.android.extensions

import timber.log.Timber
import unnamed.AgfModel
import unnamed.Callback
import unnamed.Configuration
import unnamed.DatazoomModel
import unnamed.GfkModel
import unnamed.ProductModel
import unnamed.VideoMetricsAsset
import unnamed.VideoMetricsModel

/**
 * Logged when a requireNotNull inside a builder throws, even though the null pre-check passed.
 */
private const val NOT_NULL_ERROR_LOG = "At this point no fields should be null! Check if isValid needs to be updated."

fun Configuration.agfModel(
    countryCode: String,
    isDebug: Boolean,
): AgfModel? {
    // The config section is held in a local so the null checks and the constructor read the same
    // object.
    val config = agf
    // Any missing required field returns null without logging. optOutChannels is optional and
    // defaults to an empty list.
    return if (config?.appName == null || config.igilLabel == null || config.agfBrand == null) {
        null
    } else {
        // The fields are read again in the constructor call, so requireNotNull re-checks them. A
        // null there throws IllegalArgumentException, which is logged and turned into null.
        try {
            AgfModel(
                brand = countryCode,
                isDebug = isDebug,
                appName = requireNotNull(config.appName),
                igilLabel = requireNotNull(config.igilLabel),
                agfBrand = requireNotNull(config.agfBrand),
                optOutChannels = config.optOutChannels ?: emptyList()
            )
        } catch (e: IllegalArgumentException) {
            Timber.e("Agf: $NOT_NULL_ERROR_LOG")
            null
        }
    }
}

fun Configuration.datazoomModel(
    appName: String,
    appVersionName: String,
    userID: String,
    deviceID: String,
    optIn: Callback,
): DatazoomModel? {
    val config = datazoom
    // Same pattern as agfModel. producerId, videoPlayerId and environment are required, while the
    // app, user and device values come from the caller.
    return if (config?.producerId == null || config.videoPlayerId == null || config.environment == null) {
        null
    } else {
        try {
            DatazoomModel(
                producerId = requireNotNull(config.producerId),
                videoPlayerId = requireNotNull(config.videoPlayerId),
                environment = requireNotNull(config.environment),
                appName = appName,
                appVersionName = appVersionName,
                userId = userID,
                deviceId = deviceID,
                optIn = optIn
            )
        } catch (e: IllegalArgumentException) {
            Timber.e("Datazoom: $NOT_NULL_ERROR_LOG")
            null
        }
    }
}

fun Configuration.gfkModel(
    countryCode: String,
    isTvDevice: Boolean,
    isDebug: Boolean,
    optIn: Callback,
): GfkModel? {
    val config = gfk
    // All four fields are required here. The program and channel title regex lists are optional
    // and default to empty.
    return if (config?.clientId == null || config.panelId == null || config.dvpName == null || config.publisherName == null) {
        null
    } else {
        try {
            GfkModel(
                brand = countryCode,
                isDebug = isDebug,
                isTvDevice = isTvDevice,
                clientId = requireNotNull(config.clientId),
                panelId = requireNotNull(config.panelId),
                dvpName = requireNotNull(config.dvpName),
                publisherName = requireNotNull(config.publisherName),
                programTitleRegexes = config.programTitleRegexes ?: emptyList(),
                channelTitleRegexes = config.channelTitleRegexes ?: emptyList(),
                optIn = optIn
            )
        } catch (e: IllegalArgumentException) {
            Timber.e("Gfk: $NOT_NULL_ERROR_LOG")
            null
        }
    }
}

/**
 * The stream type is the lowercased enum name, so LIVE_PROGRAM becomes "live_program". A null
 * duration becomes 0.
 */
fun ProductModel.toVideoMetricsAssetModel(url: String): VideoMetricsAsset =
    VideoMetricsAsset(
        contentId = id,
        title = title,
        videoStreamType = contentKind.name.lowercase(),
        durationInMilliseconds = duration ?: 0,
        url = url,
        isLive = isLive,
    )

/**
 * Each provider model can be null on its own, so a partial configuration still yields a model. The
 * opt-in callback goes to gfk and datazoom, but agf receives none.
 */
fun Configuration.toVideoMetricsModel(
    countryCode: String,
    isTvDevice: Boolean,
    appName: String,
    appVersionName: String,
    userID: String,
    deviceID: String,
    isDebug: Boolean,
    optIn: Callback
): VideoMetricsModel = VideoMetricsModel(
    gfk = gfkModel(countryCode, isTvDevice, isDebug, optIn),
    agf = agfModel(countryCode, isDebug),
    datazoom = datazoomModel(appName, appVersionName, userID, deviceID, optIn)
)
