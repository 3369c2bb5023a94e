package unnamed

/**
 * The media the player plays, as the program computes it from the playout service
 * (ProductModel.toPlayerMediaModel): the product, its stream URL, where to resume, its metadata,
 * ads, EaseLive, thumbnails and DRM.
 */
data class PlayerState(
    val content: Any?,
    val id: String,
    val url: String?,
    val resumePosition: Long? = null,
    val media: MediaMetaDataModel,
    val adsUrl: String? = null,
    val easeLiveModel: EaseLiveModel? = null,
    val accountName: String,
    val thumbnailTracks: ThumbnailTracks? = null,
    val autoplay: Boolean,
    val drmData: DrmInfo? = null,
)

/** The player's name for the media it is handed. */
typealias PlayerMediaModel = PlayerState
typealias PlaybackStateCallback = PlayerState

/** Channels and their live programmes play linear (live) streams. */
fun PlayerState.isLinear(): Boolean =
    media.contentType == ContentType2.VIDEO_CHANNEL || media.contentType == ContentType2.LIVE_PROGRAM ||
        media.contentType == ContentType2.SUB_CHANNEL || media.contentType == ContentType2.PARTNER_CHANNEL
