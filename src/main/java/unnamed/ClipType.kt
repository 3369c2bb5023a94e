package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of content a product is, sent as `content_type`. A value this app does not know
 * decodes to the property's default.
 */
@Serializable
enum class ClipType {
    @SerialName("clip") CLIP,
    @SerialName("episode") EPISODE,
    @SerialName("event") EVENT,
    @SerialName("film") FILM,
    @SerialName("info") INFO,
    @SerialName("live_program") LIVE_PROGRAM,
    @SerialName("other") OTHER,
    @SerialName("partner_channel") PARTNER_CHANNEL,
    @SerialName("show") SHOW,
    @SerialName("stop") STOP,
    @SerialName("sub_channel") SUB_CHANNEL,
    @SerialName("system") SYSTEM,
    @SerialName("talent") TALENT,
    @SerialName("video_channel") VIDEO_CHANNEL,
}
