package rbak.dtv.foundation.android.themes.tablet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.ColorAlpha

internal object ComposableSingletonsTabletTypography {
    /**
     * One shared instance serves every use of this lazy-list item content; calling it only draws
     * the typography label.
     */
    val typographyLabel: @Composable LazyItemScope.() -> Unit = {
        drawTypographyLabel()
    }

    /**
     * Displays a label indicating that this is the Typography theme section.
     * The text will be rendered with a semi-transparent white color.
     */
    @Composable
    private fun LazyItemScope.drawTypographyLabel() {
        Text(
            text = "Theme Typography:",
            color = ColorAlpha.withAlpha(Color.White, alpha = 0.6f)
        )
    }
}
