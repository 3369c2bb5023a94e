package unnamed

/** What an ad request is made for: the video, the app, Ad Manager, the user and the device. */
data class AdRequestModel(
    val videoInfo: VideoInfoModel,
    val adConfig: AdConfigModel,
    val googleAdManagerConfig: GoogleAdManagerConfigModel,
    val entitlements: String?,
    val advertisementModel: AdvertisementModel,
    val isPlayerMuted: Boolean,
    val adsPlatformInfo: AdsPlatformInfo,
)

/** The video an ad plays with ([streamType]: live or on demand); [assetId] is the stream's Ad Manager asset, when it has one. */
data class VideoInfoModel(
    val id: String,
    val contentUrl: String?,
    val streamType: String?,
    val assetId: String?,
)

/** The kind of device id an ad request carries ("adid", "afai") and the app's platform. */
data class AdsPlatformInfo(val deviceIdType: String, val platform: String)
