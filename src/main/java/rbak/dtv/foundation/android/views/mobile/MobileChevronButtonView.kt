/*
 * Builds a full-width tappable row with a title that fills the leftover width and an optional
 * chevron after a spacer. Every size comes from Size.forDevice with equal mobile and tablet
 * values, so the row has the same dimensions on both.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView

/**
 * Full-width row showing a single-line title and, optionally, a chevron icon.
 */
@Composable
fun MobileChevronButtonView(title: String, onClick: () -> Unit, showChevron: Boolean) {
    // accessibilityBorder comes before the horizontal padding in the chain, so it gets the full
    // row bounds rather than the padded area. The click handler is remembered on onClick and is
    // rebuilt only when the callback changes.
    val buttonModifier: Modifier =
        Modifier.fillMaxWidth().height(Size.forDevice(mobile = 56, tablet = 56).dp).accessibilityBorder(CircleShape).padding(horizontal = Size.forDevice(mobile = 16, tablet = 16).dp).debounceClickable(onClick = remember(onClick) { { onClick() } })
    Row(modifier = buttonModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title the width left after the optional spacer and icon. A long
        // title is cut to one line with an ellipsis instead of pushing the chevron out.
        CommonTextView(modifier = Modifier.weight(1f), text = title, style = Theme.typography.body2, color = Theme.colors.white1, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (showChevron) {
            Spacer(modifier = Modifier.width(Size.forDevice(mobile = 16, tablet = 16).dp))
            // The null contentDescription marks the icon as decorative, so only the title is
            // announced.
            Icon(painter = painterResource(id = R.drawable.ic_chevron_right), contentDescription = null, modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).dp), tint = Color.White)
        }
    }
}
