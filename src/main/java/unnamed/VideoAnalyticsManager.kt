/*
 * Holds the analytics metadata of the item now playing and turns it into the common properties
 * that video events carry. startSession builds the metadata from a PlayerState using the player
 * mode last set by onVideoEnterPip. onVideoEnterPip updates both the remembered mode and any
 * current metadata, so the mode carries into later sessions. release clears the metadata.
 * commonEventProperties maps metadata to CommonVideoEventProperties, filling missing values with
 * "unspecified" or 0.
 */
package unnamed

import com.dorrilix.analytics.exoplayer.models.CommonVideoEventProperties
import com.dorrilix.analytics.exoplayer.models.ContentType
import com.dorrilix.analytics.exoplayer.models.PlayerMode
import com.dorrilix.analytics.exoplayer.models.VideoAnalyticsMetadata
import timber.log.Timber

/** The player's video analytics: one session per item. */
interface VideoAnalyticsManager : AnalyticsListener {
    suspend fun startSession(model: PlayerState)

    suspend fun onVideoEnterPip(isPipMode: Boolean)
}

/**
 * Keeps the analytics metadata of the item that plays and sends the video events through the
 * app's analytics API.
 */
class VideoAnalyticsManagerImpl(
    val analyticsTracker: AnalyticsApi,
    val errorReporter: Timber.Forest = Timber.Forest,
) : VideoAnalyticsManager {
    /**
     * Null before the first startSession and after release; currentMetadata returns it as it is.
     */
    private var metadata: VideoAnalyticsMetadata? = null
    /**
     * Kept apart from metadata so that a picture-in-picture change made before startSession still
     * applies to the next session; starts at full screen.
     */
    private var playerMode = PlayerMode.FULLSCREEN

    override suspend fun startSession(model: PlayerState) {
        // Replaces any earlier metadata; the item id serves as both asset id and product id.
        // contentType is matched by enum name, so a name with no ContentType counterpart makes
        // valueOf throw IllegalArgumentException, while a null content type becomes OTHER.
        metadata = VideoAnalyticsMetadata(
            videoAccountName = model.accountName,
            playerMode = playerMode,
            videoAutoPlay = model.autoplay,
            videoAssetId = model.id,
            episode = model.media.episode,
            title = model.media.title,
            currentPos = model.resumePosition,
            duration = model.media.duration,
            videoProductId = model.id,
            season = model.media.season,
            contentType = model.media.contentType?.let { ContentType.valueOf(it.name) } ?: ContentType.OTHER,
        )
    }

    override suspend fun onVideoEnterPip(isPipMode: Boolean) {
        playerMode = if (isPipMode) PlayerMode.PIP else PlayerMode.FULLSCREEN
        // With no session started, metadata stays null and only the remembered mode changes.
        metadata = metadata?.copy(playerMode = playerMode)
    }

    fun currentMetadata(): VideoAnalyticsMetadata? = metadata

    /**
     * Example: LIVE_PROGRAM gives channel "live_program", videoStream true and videoStreamType
     * "live"; VOD-like types give false and "vod". Audio language, chapter and subtitles language
     * are always "unspecified".
     */
    fun commonEventProperties(metadata: VideoAnalyticsMetadata): CommonVideoEventProperties =
        CommonVideoEventProperties(
            channel = metadata.contentType.name.lowercase(),
            videoAccountName = metadata.videoAccountName,
            playerMode = metadata.playerMode.state,
            videoAssetId = metadata.videoAssetId ?: "unspecified",
            videoAudioLanguage = "unspecified",
            videoAutoPlay = metadata.videoAutoPlay,
            videoChapter = "unspecified",
            videoLabel = metadata.title,
            videoName = metadata.title,
            videoPlayId = metadata.videoAssetId ?: "unspecified",
            videoProductId = metadata.videoProductId,
            videoSeason = metadata.season?.toString() ?: "unspecified",
            videoStream = metadata.contentType == ContentType.VIDEO_CHANNEL || metadata.contentType == ContentType.LIVE_PROGRAM,
            videoStreamType = if (metadata.contentType == ContentType.VIDEO_CHANNEL || metadata.contentType == ContentType.LIVE_PROGRAM) "live" else "vod",
            videoSubtitlesLanguage = "unspecified",
            currentPos = metadata.currentPos ?: 0L,
            videoPos = metadata.currentPos ?: 0L,
            videoDuration = metadata.duration ?: 0L,
        )

    /**
     * Only the metadata is cleared; the player mode stays for the next session.
     */
    fun release() {
        metadata = null
    }
}

/** Reports a failure that the app handles but wants to know about. */
fun Timber.Forest.recordError(throwable: Throwable) = e(throwable)
