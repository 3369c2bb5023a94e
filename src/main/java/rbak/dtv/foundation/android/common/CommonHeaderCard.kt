/*
 * Picks which header card composable to show for a product, based on whether the product is a
 * talent and on the current device type from LocalDeviceType. Talent products take their own path
 * through TalentHeaderCard, which wires link and browser-opening callbacks for touch devices.
 * Other products go to the TV, mobile or tablet card, with TV receiving the full set of focus,
 * selection and dismiss callbacks.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import rbak.dtv.foundation.android.cards.mobile.MobileHeaderCard
import rbak.dtv.foundation.android.cards.mobile.MobileTalentHeaderCard
import rbak.dtv.foundation.android.cards.tablet.TabletHeaderCard
import rbak.dtv.foundation.android.cards.tablet.TabletTalentHeaderCard
import rbak.dtv.foundation.android.cards.tv.TvHeaderCard
import rbak.dtv.foundation.android.cards.tv.TvTalentHeaderCard
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.openExternalUrl
import rbak.dtv.foundation.android.extensions.talentMoreDetailsUrl
import unnamed.DeviceType
import unnamed.HeaderCardData
import unnamed.LocalDeviceType
import unnamed.NodeFactory

/**
 * Several parameters, including layoutMode, onSelect, onPrimary, isVisible and
 * isPrimaryHighlighted, reach only the TV card, so changing them has no effect on mobile or
 * tablet.
 */
@Composable
fun CommonHeaderCard(
    data: HeaderCardData,
    isHighlighted: Boolean,
    onButtonClick: (String) -> Unit,
    content: (String, String?, String?) -> Unit,
    isPrimaryHighlighted: Boolean = false,
    showMore: Boolean = false,
    onPrimary: NodeFactory,
    isVisible: Boolean,
    onSecondary: () -> Boolean,
    layoutMode: Int,
    onSelect: (Int) -> Unit,
    onDismiss: NodeFactory,
    onOpenUrl: ((String, String) -> Unit)? = null
) {
    val device = LocalDeviceType.current

    val isTalent = data.product.isTalent

    // The talent check runs before the device check, and the return stops a standard card from
    // also being composed for a talent product.
    if (isTalent) {
        // onSecondary is passed here as TalentHeaderCard's onPrimary.
        TalentHeaderCard(data, isHighlighted, onSecondary, showMore, onDismiss, onOpenUrl)
        return
    }

    when (device.type) {
        DeviceType.TV -> {
            TvHeaderCard(
                data, layoutMode, false, false, isHighlighted,
                onButtonClick, content, isPrimaryHighlighted,
                onPrimary, isVisible, onSecondary, showMore, onSelect, onDismiss
            )
        }
        DeviceType.MOBILE -> {
            MobileHeaderCard(data, isHighlighted, onButtonClick, content)
        }
        // XR and HORIZON_OS devices share the tablet layout.
        DeviceType.TABLET, DeviceType.XR, DeviceType.HORIZON_OS -> {
            TabletHeaderCard(data, onButtonClick, content)
        }
    }
}

@Composable
private fun TalentHeaderCard(
    data: HeaderCardData,
    isHighlighted: Boolean,
    onPrimary: () -> Boolean,
    showExtras: Boolean,
    onDismiss: NodeFactory,
    onOpenUrl: ((String, String) -> Unit)?
) {
    val device = LocalDeviceType.current
    val context = LocalContext.current
    // The details link is only offered when there is a handler for it
    val moreUrl = data.product.talentMoreDetailsUrl?.takeIf { onOpenUrl != null }
    // Keyed on onOpenUrl and data so the callback is rebuilt when either changes. It forwards the
    // URL together with the product's shareUrl, or an empty string when that is null, and does
    // nothing when onOpenUrl is null.
    val onLink = remember(onOpenUrl, data) {
        { url: String ->
            onOpenUrl?.invoke(url, data.product.shareUrl.orEmpty())
            Unit
        }
    }

    when (device.type) {
        // The TV variant gets no link or browser callbacks, so moreUrl and onLink go unused here.
        DeviceType.TV -> TvTalentHeaderCard(data, isHighlighted, onPrimary, showExtras, onDismiss)
        DeviceType.MOBILE -> {
            // Remembered per Context. Each call opens the given URL through openExternalUrl.
            val openBrowser = remember(context) { { url: String -> context.openExternalUrl(url); Unit } }
            MobileTalentHeaderCard(data, isHighlighted, moreUrl, onLink, openBrowser)
        }
        DeviceType.TABLET, DeviceType.XR, DeviceType.HORIZON_OS -> {
            val openBrowser = remember(context) { { url: String -> context.openExternalUrl(url); Unit } }
            TabletTalentHeaderCard(data, isHighlighted, moreUrl, onLink, openBrowser)
        }
    }
}
