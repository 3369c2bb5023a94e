/*
 * Draws a white-tinted lock icon centred in a Box sized by the caller's modifier, painting a
 * circular background behind it when visible is true; the icon is drawn in both cases.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme

@Composable
fun LockBadgeView(
    modifier: Modifier,
    visible: Boolean = true,
    backgroundColor: Color = Theme.colors.dark80
) {
    // The background is appended after the caller's modifier, so it fills whatever size and
    // padding the caller set.
    var finalModifier: Modifier = modifier
    if (visible) {
        finalModifier = finalModifier.background(backgroundColor, CircleShape)
    }

    Box(modifier = finalModifier) {
        Image(
            painter = painterResource(id = R.drawable.cosmos_icon_lock_filled),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(Theme.colors.white1)
        )
    }
}
