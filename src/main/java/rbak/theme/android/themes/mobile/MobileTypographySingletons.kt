/*
 * Holds the title item for the mobile typography preview as one stored composable lambda.
 * LazyColumn's item call then gets the same instance on every pass.
 */
package rbak.theme.android.themes.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.DefaultThemeColors
import unnamed.withAlpha

internal object MobileTypographySingletons {
    @Composable
    private fun LazyItemScope.renderTitle() {

        Text(
            text = "Theme Typography:",
            color = DefaultThemeColors.textPrimary.withAlpha(0.6f),
        )
    }
    val titleLambda: @Composable (LazyItemScope.() -> Unit) = @Composable {
        renderTitle()
    }

}
