package unnamed

import kotlinx.serialization.Serializable

/**
 * With default Json settings, nullable fields without defaults must still be present, even as
 * null. Missing lists become empty.
 */
@Serializable
data class VideoResponseModel(
    val id: String?,
    val assetId: String?,
    val resolvedLocale: String?,
    val manifestType: String?,
    val format: String?,
    val spatialFormat: String?,
    val videoQuality: String?,
    val audioQuality: String?,
    val badges: List<String> = listOf(),
    val audioLanguages: List<String> = listOf(),
    val subtitleLanguages: List<String> = listOf(),
    val closedCaptionLanguages: List<String> = listOf(),
    val sprites: Sprites?,
    val markers: List<String> = listOf(),
    val manifestUrl: String?,
    val drm: Drm?
) {
    /**
     * An empty companion lets extensions be declared on VideoResponseModel.Companion.
     */
    companion object;
}
