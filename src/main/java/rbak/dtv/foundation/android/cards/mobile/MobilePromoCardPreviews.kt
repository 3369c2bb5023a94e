/*
 * Compose previews that render MobilePromoCard with variants of the preview talent promo product:
 * the default, a null link label, an overlong link label, and a film content type. Each variant
 * wraps the card in WithPreviewEntitlementChecker and passes a no-op click handler.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.previews.previewTalentPromoProduct
import unnamed.ClipType

/**
 * Default talent-content-type promo card preview.
 */
@Preview(showBackground = true)
@Composable
fun defaultPromoCardPreview() {
    // The card is composed inside WithPreviewEntitlementChecker, as in every preview here.
    WithPreviewEntitlementChecker {
        // onClick is a no-op because previews only render the card.
        MobilePromoCard(
            product = previewTalentPromoProduct(),
            onClick = {},
        )
    }
}

/**
 * Promo card preview without a subtitle.
 */
@Preview(showBackground = true)
@Composable
fun noSubtitlePromoCardPreview() {
    WithPreviewEntitlementChecker {
        // Setting linkLabel to null is how this preview drops the subtitle.
        MobilePromoCard(
            product = previewTalentPromoProduct(linkLabel = null),
            onClick = {},
        )
    }
}

/**
 * Long-subtitle preview.
 */
@Preview(showBackground = true)
@Composable
fun longSubtitlePromoCardPreview() {
    WithPreviewEntitlementChecker {
        // The label is wider than the card, so this shows how overflowing subtitle text is laid
        // out.
        MobilePromoCard(
            product = previewTalentPromoProduct(
                linkLabel = "Subtitle that runs well past the width of the card and has to be truncated somewhere",
            ),
            onClick = {},
        )
    }
}

/**
 * Default talent-content-type promo card preview.
 */
@Preview(showBackground = true)
@Composable
fun interactivePromoCardPreview() {
    WithPreviewEntitlementChecker {
        // The arguments match the default preview.
        MobilePromoCard(
            product = previewTalentPromoProduct(),
            onClick = { },
        )
    }
}

/**
 * Film-content-type promo card preview.
 */
@Preview(showBackground = true)
@Composable
fun filmPromoCardPreview() {
    WithPreviewEntitlementChecker {
        // copy keeps every other preview field, so only contentType = FILM differs from the
        // default.
        MobilePromoCard(
            product = previewTalentPromoProduct().copy(
                contentType = ClipType.FILM,
            ),
            onClick = {},
        )
    }
}
