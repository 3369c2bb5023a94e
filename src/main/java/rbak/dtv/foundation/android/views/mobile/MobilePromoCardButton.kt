/*
 * Draws a promo card's action row from a link: a top spacer, then a row holding an optional lock
 * badge or icon, the link's one-line label and an optional chevron. Nothing at all is drawn when
 * the link or its label is null, because the function returns before emitting anything.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.isPlayable
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonIconView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.LinkModel

/**
 * The chevron is shown by default only when a non-null link reports isPlayable as true, so a null
 * link gives no chevron.
 */
@Composable
fun MobilePromoCardButton(
    link: LinkModel?,
    locked: Boolean,
    showChevron: Boolean = link?.isPlayable == true,
    iconRes: Int? = null,
) {
    // Nothing is shown when the link has no label
    val label = link?.label ?: return

    // This spacer is emitted before the Row, so it sits in the caller's layout above the row, not
    // inside it.
    androidx.compose.foundation.layout.Spacer(Modifier.height(Size.forDevice(mobile = 12, tablet = 12).dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The lock badge takes precedence, so iconRes is ignored whenever locked is true.
        if (locked) {
            LockBadgeView(Modifier.size(Size.forDevice(mobile = 18, tablet = 18).dp), false)
            androidx.compose.foundation.layout.Spacer(Modifier.width(Size.forDevice(mobile = 4, tablet = 4).dp))
        } else if (iconRes != null) {
            CommonIconView(
                painter = painterResource(iconRes),
                tint = Theme.colors.white1,
                modifier = Modifier.size(Size.forDevice(mobile = 18, tablet = 18).dp),
            )
            androidx.compose.foundation.layout.Spacer(Modifier.width(Size.forDevice(mobile = 4, tablet = 4).dp))
        }
        // Weight without fill lets a long label shrink so the chevron stays visible, while a short
        // label keeps the chevron right after the text.
        CommonTextView(
            Modifier.weight(1f, fill = false),
            label,
            style = Theme.typography.body1,
            color = Theme.colors.white1,
            maxLines = 1,
        )
        if (showChevron) {
            androidx.compose.foundation.layout.Spacer(Modifier.width(Size.forDevice(mobile = 4, tablet = 4).dp))
            CommonIconView(
                painter = painterResource(R.drawable.ic_promo_card_chevron),
                tint = Theme.colors.white1,
                modifier = Modifier.size(Size.forDevice(mobile = 12, tablet = 12).dp),
            )
        }
    }
}
