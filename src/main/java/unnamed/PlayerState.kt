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
) {
    /** The facts the player's info and analytics models show. */
    val metadata: PlayerMetadata
        get() = PlayerMetadata(
            contentId = id,
            contentType = media.contentType,
            videoType = if (isLinear()) StreamModeLive(true) else StreamModeOnDemand,
            description = media.description,
            channelName = media.subtitle,
            maturityRating = media.maturityRating,
        )
}

/** The player's name for the media it is handed. */
typealias PlayerMediaModel = PlayerState
typealias PlaybackState3 = PlayerState
typealias PlaybackStateCallback = PlayerState

data class PlayerMetadata(
    val contentId: String,
    val contentType: ContentType2?,
    val videoType: VideoType,
    val description: String,
    val channelName: String?,
    val maturityRating: MaturityRating?,
)

/** Channels and their live programmes play linear (live) streams. */
fun PlayerState.isLinear(): Boolean =
    media.contentType == ContentType2.VIDEO_CHANNEL || media.contentType == ContentType2.LIVE_PROGRAM ||
        media.contentType == ContentType2.SUB_CHANNEL || media.contentType == ContentType2.PARTNER_CHANNEL
