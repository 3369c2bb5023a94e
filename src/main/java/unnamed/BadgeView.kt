package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import rbak.theme.android.themes.Theme

/** The round marker drawn before a header badge's text: a dot of [size] in the brand colour. */
@Composable
fun BadgeView(modifier: Modifier, size: Dp) {
    Box(modifier = modifier.size(size).background(Theme.colors.brand1, CircleShape))
}
