/*
 * Draws a drawable stretched behind the given content, which is composed on top of it in the same
 * Box.
 */
package rbak.views.android.common.views.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import rbak.views.android.common.R

@Composable
fun TvMainBackgroundGradientView(
    drawableRes: Int = R.drawable.ic_tv_main_background_gradient,
    content: @Composable () -> Unit = {
    }
) {
    Box(modifier = Modifier) {
        // FillBounds stretches the drawable to the Box without keeping its aspect ratio; the Image
        // comes first, so content draws above it.
        Image(
            painter = painterResource(id = drawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        content()
    }
}
