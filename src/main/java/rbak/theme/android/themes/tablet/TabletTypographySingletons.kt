/*
 * Holds the tablet preview's title item as one stored composable lambda. Its colour comes from a
 * fixed literal passed through withAlpha rather than from DefaultThemeColors.
 */
package rbak.theme.android.themes.tablet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.withAlpha

internal object TabletTypographySingletons {
    @Composable
    private fun LazyItemScope.renderTitle() {

        Text(
            text = "Theme Typography:",
            color = Color(0xFFFFFFFF).withAlpha(0.6f),
        )
    }
    val titleLambda: @Composable (LazyItemScope.() -> Unit) = @Composable {
        renderTitle()
    }

}
