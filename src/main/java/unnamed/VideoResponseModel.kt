/*
 * Maps a video response onto Kotlin fields through kotlinx.serialization, with SerialName binding
 * the snake_case JSON keys. The list fields default to empty lists, so a response without those
 * keys still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoResponseModel(
    val id: String?,
    @SerialName("asset_id") val assetId: String?,
    @SerialName("resolved_locale") val resolvedLocale: String?,
    @SerialName("manifest_type") val manifestType: String?,
    val format: String?,
    @SerialName("spatial_format") val spatialFormat: String?,
    @SerialName("video_quality") val videoQuality: String?,
    @SerialName("audio_quality") val audioQuality: String?,
    val badges: List<Badge> = listOf(),
    @SerialName("audio_languages") val audioLanguages: List<String> = listOf(),
    @SerialName("subtitle_languages") val subtitleLanguages: List<String> = listOf(),
    @SerialName("closed_caption_languages") val closedCaptionLanguages: List<String> = listOf(),
    val sprites: Sprites?,
    val markers: List<String> = listOf(),
    @SerialName("manifest_url") val manifestUrl: String?,
    val drm: Drm?
) {
    /**
     * The empty companion lets extension functions be declared on the type.
     */
    companion object;
}
