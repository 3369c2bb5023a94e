/*
 * Renders preview variants of TvPromoCard. Each private @Preview function wraps one internal
 * builder in WithPreviewEntitlementChecker. Each builder takes a ProductModel from
 * previewTalentPromoProduct, varying only the link label or content type, and passes it with fixed
 * favorite and playable flags and no-op callbacks.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.previews.previewTalentPromoProduct
import unnamed.ClipType
import unnamed.ProductModel

@Preview
@Composable
private fun entitlementCheckedDefaultCard() {
    // The wrapper sits only in the @Preview functions, so the internal builders can be reused
    // elsewhere in the module inside a different wrapper.
    WithPreviewEntitlementChecker() {
        promoCardWithDefaultProduct()
    }
}

@Preview
@Composable
private fun entitlementCheckedSubtitleCard() {
    WithPreviewEntitlementChecker() {
        promoCardWithLongSubtitle()
    }
}

@Preview
@Composable
private fun entitlementCheckedNullCard() {
    WithPreviewEntitlementChecker() {
        promoCardWithNullSubtitle()
    }
}

@Preview
@Composable
private fun entitlementCheckedFilmCard() {
    WithPreviewEntitlementChecker() {
        promoCardWithFilmProduct()
    }
}

@Composable
internal fun promoCardWithDefaultProduct() {
    val product: ProductModel = previewTalentPromoProduct()
    // The unnamed null must stay second, because a positional argument among named ones has to sit
    // at its own parameter position.
    TvPromoCard(
        product = product,
        null,
        onClick = {},
        onFocused = {},
        isFavorite = true,
        isPlayable = true,
    )
}

@Composable
internal fun promoCardWithLongSubtitle() {
    // The label is longer than the card, to show how the card handles text that overflows.
    val product: ProductModel = previewTalentPromoProduct(
        linkLabel = "Subtitle that runs well past the width of the card and has to be truncated somewhere"
    )
    TvPromoCard(
        product = product,
        null,
        onClick = {},
        onFocused = {},
        isFavorite = true,
        isPlayable = true,
    )
}

@Composable
internal fun promoCardWithNullSubtitle() {
    // A null linkLabel shows the card with no subtitle text at all.
    val product: ProductModel = previewTalentPromoProduct(linkLabel = null)
    TvPromoCard(
        product = product,
        null,
        onClick = {},
        onFocused = {},
        isFavorite = true,
        isPlayable = true,
    )
}

@Composable
internal fun promoCardWithFilmProduct() {
    // copy changes only contentType, so any difference from the default card comes from the
    // content type.
    val product: ProductModel = previewTalentPromoProduct().copy(contentType = ClipType.FILM)
    TvPromoCard(
        product = product,
        null,
        onClick = {},
        onFocused = {},
        isFavorite = true,
        isPlayable = true,
    )
}
