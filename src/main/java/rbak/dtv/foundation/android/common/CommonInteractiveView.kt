/*
 * Shows onboarding content in one of two forms. On TV it shows a titled onboarding view for a
 * single URL with a skip action. On all other device types it hands the full card list and the URL
 * and action callbacks to the mobile view.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.models.shared.FansCardType
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.dtv.foundation.android.views.mobile.MobileInteractiveView
import rbak.dtv.foundation.android.views.tv.TvOnboardsView
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.NodeFactory

@Composable
fun CommonInteractiveView(
    cards: List<InteractiveCardModel>,
    onSkip: NodeFactory,
    onOpenUrl: (String, String) -> Unit,
    onMobilePrimaryAction: NodeFactory,
    onMobileSecondaryAction: NodeFactory
) {
    val device = LocalDeviceType.current
    // Read before the branch so the TV path can fall back to it.
    val fallbackUrl = stringResource(R.string.onboards_fallback_url)
    when (device.type) {
        DeviceType.TV -> {
            val title = stringResource(R.string.landing_page_title_onboards)
            // first throws if no card has type Onboard. A matching card with a null linkUrl uses
            // the fallback resource URL.
            val url = cards.first { it.type == FansCardType.Onboard }.linkUrl ?: fallbackUrl
            TvOnboardsView(title, url, onSkip)
        }
        else -> {
            MobileInteractiveView(cards, onOpenUrl, onMobilePrimaryAction, onMobileSecondaryAction)
        }
    }
}
