/*
 * Draws a mobile or tablet top bar with a round back button followed by a title, padded away from
 * the window insets. Callers can supply the insets through LocalWindowInsets, and when none are
 * provided the bar pads for the status bars. Horizontal padding and row height come from
 * Size.forDevice for each device kind.
 */
package rbak.account.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import rbak.account.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.mobile.MobileCircleImage

/**
 * A null default means no provider is present, and TopBar then falls back to status-bar insets
 * itself.
 */
val LocalWindowInsets = compositionLocalOf<WindowInsets?> { null }

@Composable
fun TopBar(title: String, @DrawableRes iconRes: Int, onBackClick: () -> Unit) {
    val windowInsets = LocalWindowInsets.current ?: WindowInsets.statusBars
    // Inset padding comes first in the modifier chain, so the fixed height applies inside it. On
    // mobile the bar is 44 plus the top inset tall, for example 44 + 24 = 68 with a 24 status-bar
    // inset.
    Row(
        modifier = Modifier
            .windowInsetsPadding(windowInsets)
            .fillMaxWidth()
            .padding(
                start = Size.forDevice(mobile = 16, tablet = 24).value,
                end = Size.forDevice(mobile = 16, tablet = 24).value
            )
            .height(Size.forDevice(mobile = 44, tablet = 64).value),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A tap goes straight to onBackClick, and the accessibility label is the same whatever
        // icon iconRes supplies.
        MobileCircleImage(
            modifier = Modifier.background(Theme.instance.colors.white2),
            painter = painterResource(iconRes),
            size = Size.forDevice(mobile = 24, tablet = 24).value,
            borderSize = Size.forDevice(mobile = 32, tablet = 32).value,
            contentDescription = stringResource(R.string.accessibility_back_button),
            onClick = onBackClick
        )
        Spacer(Modifier.width(Size.forDevice(mobile = 12, tablet = 12).value))
        CommonTextView(
            text = title,
            style = Theme.instance.typography.body1.copy(color = Theme.instance.colors.white1)
        )
    }
}
