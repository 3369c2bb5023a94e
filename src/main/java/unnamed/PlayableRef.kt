package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The media resources of a product: its artwork in each shape and its short preview videos.
 * Each is absent when the API does not send it.
 */
@Serializable
data class PlayableRef(
    @SerialName("rbtv_display_art_banner") val promoBanner: ImageEndpoint? = null,
    @SerialName("rbtv_channel_square") val imageChannelSquare: ImageEndpoint? = null,
    @SerialName("rbtv_display_art_landscape") val landscape: ImageEndpoint? = null,
    @SerialName("rbtv_display_art_portrait") val portrait: ImageEndpoint? = null,
    @SerialName("rbtv_display_art_square") val square: ImageEndpoint? = null,
    @SerialName("rbtv_display_logo_square") val thumbnail: ImageEndpoint? = null,
    @SerialName("rbtv_display_logo_widescreen") val logoLandscape: ImageEndpoint? = null,
    @SerialName("rbtv_display_logo_portrait") val logoPortrait: ImageEndpoint? = null,
    @SerialName("rbtv_cover_art_portrait") val verticalPortrait: ImageEndpoint? = null,
    @SerialName("rbtv_title_treatment") val standardArt: ImageEndpoint? = null,
    @SerialName("rbtv_title_treatment_landscape") val splitArt: ImageEndpoint? = null,
    @SerialName("short_preview_mp4_high") val preview: ImageEndpoint? = null,
    @SerialName("short_preview_mp4_hd") val previewVideo: ImageEndpoint? = null,
    @SerialName("rbtv_cover_art_square") val image: ImageEndpoint? = null,
    @SerialName("rbtv_background_square") val talentAvatar: ImageEndpoint? = null,
    @SerialName("rbtv_background_landscape") val talentBackground: ImageEndpoint? = null,
    @SerialName("rbtv_background_portrait") val tabletBackground: ImageEndpoint? = null,
    @SerialName("rbtv_background_banner") val video: ImageEndpoint? = null,
)
