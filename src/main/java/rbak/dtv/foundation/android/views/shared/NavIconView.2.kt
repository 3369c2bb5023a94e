package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview


/**
 * Ellipse fills whatever size the modifier gives the Canvas; without a size modifier the Canvas
 * has zero size and nothing shows.
 */
private const val NAV_ICON_SIZE_PX = 36

@Composable
fun Ellipse(
    modifier: Modifier = Modifier,
    color: Color = Color.Black
) {
    Canvas(modifier = modifier) {
        drawOval(color = color)
    }
}

/**
 * The pair's first item is read as selected and the second as expanded; each cast fails unless it
 * is a Boolean or null.
 */
@Composable
private fun PreviewNavIconView(
    @PreviewParameter(IconViewStatePreviewProvider::class)
    state: Pair<*, *>
) {
    BasePreview {
        NavIconView(
            painter = painterResource(R.drawable.ic_nav_home),
            contentDescription = "" ,
            iconColor = Color.Red,
            backgroundIconColor = Color.White,
            foregroundIconColor = Color.Blue
        ).IconView(
            selected = state.first as Boolean?,
            expanded = state.second as Boolean?
        )
    }
}
