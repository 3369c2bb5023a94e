/*
 * Builds sized image URL strings for products, image endpoints and raw endpoint strings. Each
 * builder picks an endpoint from `resources`, sometimes with a fallback. It then passes size,
 * transformation, format or crop gravity to `scaledEndpoint`, which forwards everything to
 * `buildUrl` with the device pixel ratio taken from the `Context`. A missing resource or a null
 * URL yields null, except in `channelCardLandscapeURL`, which returns an empty string. The last
 * function is a Context-free overload that takes the pixel ratio directly.
 */
package rbak.dtv.foundation.android.extensions

import android.content.Context
import java.net.URL
import rbak.dtv.foundation.android.common.EventSeriesCardVariant
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel
import unnamed.CropGravity
import unnamed.DevicePixelRatio
import unnamed.ImageEndpoint
import unnamed.ImageFormat
import unnamed.ImageOrientationType
import unnamed.PlayableRef
import unnamed.ProductModel
import unnamed.QualityType
import unnamed.TransformationType

/**
 * A missing `landscape` resource or a null URL becomes "" through `orEmpty`, so callers always
 * receive a non-null String.
 */
fun ProductModel.channelCardLandscapeURL(
    context: Context,
    width: Int,
    height: Int,
    assetType: ImageFormat = ImageFormat.WEBP
): String {
    return resources?.landscape?.scaledEndpoint(
            context = context,
            width = width,
            height = height,
            assetType = assetType
        )?.toString().orEmpty()
}

/**
 * Width may be left null while height is required, and TRIM replaces the FILL default.
 */
fun ImageEndpoint.channelSquareURL(context: Context, width: Int? = null, height: Int): String? {
    return scaledEndpoint(context, width, height, transformationType = TransformationType.TRIM)?.toString()
}

/**
 * No width or height is given, so both reach `buildUrl` as null.
 */
fun ProductModel.chromecastMediaArtWorkUrl(context: Context): String? {
    return resources?.landscape?.scaledEndpoint(
        context,
        transformationType = TransformationType.FILL
    )?.toString()
}

/**
 * SPLIT and FULL_WIDTH anchor the crop at SOUTH, and every other variant crops from CENTER.
 */
private fun EventSeriesCardVariant.cropGravity() = when (this) {
    EventSeriesCardVariant.SPLIT, EventSeriesCardVariant.FULL_WIDTH -> CropGravity.SOUTH
    else -> CropGravity.CENTER
}

/**
 * This `when` has no else branch, so a new `EventSeriesCardVariant` value must get its own case
 * here.
 */
private fun PlayableRef.displayArt(variant: EventSeriesCardVariant) = when (variant) {
    EventSeriesCardVariant.STANDARD -> standardArt
    EventSeriesCardVariant.SPLIT -> splitArt
    EventSeriesCardVariant.FULL_WIDTH -> logoLandscape
}

/**
 * The same variant picks both the art and its crop, e.g. FULL_WIDTH uses `logoLandscape` cropped
 * toward SOUTH.
 */
fun ProductModel.displayLogoURL(
    context: Context,
    variant: EventSeriesCardVariant,
    width: Int,
    height: Int
): String? {
    return resources?.displayArt(variant)
        ?.scaledEndpoint(context, width, height, cropGravity = variant.cropGravity())?.toString()
}

val ProductDescriptionModel.logoOrientation: ImageOrientationType?
    get() = this.logoImage?.orientation

/**
 * Prefers `previewVideo` and falls back to `preview`, built with `buildUrl` defaults and no pixel
 * ratio or sizing.
 */
val ProductModel.previewVideoURL: String?
    get() = (this.resources?.previewVideo ?: this.resources?.preview)?.buildUrl()?.toString()

/**
 * Tries the vertical portrait (FIT) first and only falls back to the promo portrait (default FILL)
 * when that yields null.
 */
fun ProductModel.getVertical2by3CardImageUrl(context: Context, width: Int, height: Int): String? {
    return verticalCardPortraitURL(context, width, height) ?: promoCardPortraitURL(
        context,
        width,
        height
    )

}

fun ProductModel.headerCardLandscapeURL(
    context: Context,
    width: Int,
    height: Int? = null,
    assetType: ImageFormat = ImageFormat.WEBP
): String? {
    return resources?.landscape?.scaledEndpoint(
            context = context,
            width = width,
            height = height,
            assetType = assetType
        )
        ?.toString()
}

fun ProductModel.headerCardPortraitURL(
    context: Context,
    width: Int,
    height: Int? = null
): String? {
    return resources?.portrait?.scaledEndpoint(context, width = width, height = height)?.toString()
}

/**
 * Talent products always use the talent background; others use landscape on tablet or TV and
 * portrait on phones, with height left null.
 */
fun ProductModel.headerCardUrl(width: Int, context: Context, isTabletOrTv: Boolean): String? {
    return if (this.isTalent) {
        talentHeaderBackgroundURL(context, width, isTabletOrTv)
    } else {
        if (isTabletOrTv) {
            headerCardLandscapeURL(context, width)
        } else {
            headerCardPortraitURL(context, width)
        }
    }
}

fun ProductModel.horizontalCardLandscapeURL(
    context: Context,
    width: Int,
    height: Int
): String? {
    return resources?.landscape?.scaledEndpoint(context, width, height)?.toString()
}

fun ProductModel.horizontalCardLogoLandscapeURL(
    context: Context,
    width: Int,
    height: Int
): String? {
    return resources?.logoLandscape?.scaledEndpoint(
            context = context,
            width = width,
            height = height,
            transformationType = TransformationType.FIT,
        )
        ?.toString()
}

fun ProductModel.landscapeURL(context: Context, width: Int? = null, height: Int? = null): String? {
    return resources?.landscape?.scaledEndpoint(context, width, height)?.toString()
}

/**
 * Treats the receiver string as an endpoint and constrains only height, fitting it into a PNG.
 */
fun String.maturityRatingImageUrl(context: Context, height: Int): String? {
    return ImageEndpoint(this).scaledEndpoint(
            context = context,
            height = height,
            transformationType = TransformationType.FIT,
            assetType = ImageFormat.PNG
        )?.toString()
}

/**
 * Returns the `URL` itself rather than a String and requests no size.
 */
fun ProductModel.mediaSessionArtworkUrl(context: Context): URL? {
    return resources?.square?.scaledEndpoint(context)
}

/**
 * The receiver is nullable; a null receiver returns null without building anything.
 */
fun ImageEndpoint?.messageImageURL(context: Context, height: Int): String? {
    return this?.scaledEndpoint(
        context = context,
        height = height,
        transformationType = TransformationType.FIT,
        assetType = ImageFormat.PNG
    )?.toString()
}

fun ProductModel.promoCardBannerURL(context: Context, cardWidth: Int, cardHeight: Int): String? {
    return resources?.promoBanner?.scaledEndpoint(
        context = context,
        width = cardWidth,
        height = cardHeight
    )?.toString()
}

fun ProductModel.promoCardPortraitURL(context: Context, cardWidth: Int, cardHeight: Int): String? {
    return resources?.portrait?.scaledEndpoint(
        context = context,
        width = cardWidth,
        height = cardHeight
    )?.toString()
}

/**
 * Every Context-based builder in this file goes through here. The pixel-ratio default is evaluated
 * from `context` on each call unless the caller passes one.
 */
fun ImageEndpoint.scaledEndpoint(
    context: Context,
    width: Int? = null,
    height: Int? = null,
    transformationType: TransformationType = TransformationType.FILL,
    assetType: ImageFormat = ImageFormat.WEBP,
    qualityType: QualityType = QualityType.QAUTO,
    cropGravity: CropGravity = CropGravity.CENTER,
    devicePixelRatioType: DevicePixelRatio = context.devicePixelRatio()
): URL? {
    return buildUrl(
        width = width,
        height = height,
        cropGravity = cropGravity,
        transformationType = transformationType,
        assetType = assetType,
        qualityType = qualityType,
        devicePixelRatioType = devicePixelRatioType
    )
}

/**
 * Prefers `talentAvatar` and falls back to `square`, using `size` for both sides so the request is
 * square.
 */
fun ProductModel.talentAvatarUrl(context: Context, size: Int): String? {
    return (resources?.talentAvatar ?: resources?.square)?.scaledEndpoint(
        context = context,
        width = size,
        height = size
    )?.toString()
}

/**
 * Tablet or TV only uses `tabletBackground`, so a product with just `talentBackground` yields null
 * there. Phones prefer `talentBackground` and fall back to `tabletBackground`.
 */
private fun ProductModel.talentBackgroundEndpoint(isTabletOrTv: Boolean): ImageEndpoint? {
    return if (isTabletOrTv) {
        this.resources?.tabletBackground
    } else {
        this.resources?.talentBackground ?: this.resources?.tabletBackground
    }
}

fun String.talentFlagImageUrl(context: Context, height: Int): String? {
    return ImageEndpoint(this).scaledEndpoint(
        context = context,
        height = height,
        transformationType = TransformationType.FIT,
        assetType = ImageFormat.PNG
    )?.toString()
}

fun ProductModel.talentHeaderBackgroundURL(context: Context, width: Int, isTabletOrTv: Boolean): String? {
    return talentBackgroundEndpoint(isTabletOrTv)?.scaledEndpoint(context, width)
        ?.toString()
}

fun String.talentSocialIconImageUrl(context: Context, size: Int): String? {
    return ImageEndpoint(this).scaledEndpoint(
        context = context,
        width = size,
        height = size,
        transformationType = TransformationType.FIT,
        assetType = ImageFormat.PNG
    )?.toString()
}

/**
 * Takes height before width, unlike most builders here.
 */
fun ImageEndpoint?.titleTreatmentLogoURL(context: Context, height: Int?, width: Int?): String? {
    return this?.scaledEndpoint(
        context = context,
        // A size of 0 means unconstrained in that dimension
        width = width.takeIf { it != 0 },
        height = height.takeIf { it != 0 },
        transformationType = TransformationType.FIT
    )?.toString()
}

fun ProductModel.verticalCardPortraitURL(context: Context, width: Int, height: Int): String? {
    return resources?.verticalPortrait?.scaledEndpoint(
            context = context,
            width = width,
            height = height,
            transformationType = TransformationType.FIT,
            assetType = ImageFormat.WEBP
        )
        ?.toString()
}

/**
 * Mirrors the Context-based overload but takes the pixel ratio from the caller. It leaves crop
 * gravity to `buildUrl`'s own default instead of CENTER.
 */
fun ProductModel.headerCardLandscapeURL(
    width: Int,
    devicePixelRatioType: DevicePixelRatio,
    height: Int? = null,
    assetType: ImageFormat = ImageFormat.WEBP
): String? {
    return resources?.landscape?.buildUrl(
        width = width,
        height = height,
        transformationType = TransformationType.FILL,
        assetType = assetType,
        qualityType = QualityType.QAUTO,
        devicePixelRatioType = devicePixelRatioType
    )?.toString()
}
