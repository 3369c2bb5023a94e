/*
 * Holds an image URL template and orientation, and builds a concrete URL by filling the {im}
 * placeholder with transformation options.
 */
package unnamed

import java.net.URL
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
public data class ImageEndpoint(
    val url: String,
    val orientation: ImageOrientationType = ImageOrientationType.UNKNOWN
) {
    fun buildUrl(
        width: Int? = null,
        height: Int? = null,
        transformationType: TransformationType = TransformationType.FILL,
        cropGravity: CropGravity = CropGravity.CENTER,
        assetType: ImageFormat = ImageFormat.WEBP,
        qualityType: QualityType = QualityType.QAUTO,
        devicePixelRatioType: DevicePixelRatio = DevicePixelRatio.THREE
    ): URL? {
        // Options join with commas in fixed order; width 300 and no height gives format,
        // transform, w_300, gravity, pixel ratio, quality.
        var options = "${assetType.toUrlParam()},${transformationType.toUrlParam()},"
        width?.let {
            options += "w_${it},"
        }
        height?.let {
            options += "h_${height},"
        }
        options += "${cropGravity.toUrlParam()},"
        options += "${devicePixelRatioType.toUrlParam()},"
        options += qualityType.toUrlParam()
        // Every "{im}" is replaced; a template without it comes back unchanged.
        val imageUrl = url.replace("{im}", options)
        // Options are never empty, so only a blank template ends here.
        if (imageUrl.isBlank()) {
            Timber.e("imageUrl: empty")
            return null
        }
        // A malformed URL is logged and becomes null instead of throwing.
        val url = runCatching {
            URL(imageUrl)
        }.onSuccess {
            Timber.d("imageUrl: $imageUrl")
        }.onFailure { ex ->
            Timber.e(ex, "MalformedURLException for URL: $imageUrl")
        }
        return url.getOrNull()
    }

    public constructor(url: String) : this(url, ImageOrientationType.UNKNOWN)
}
