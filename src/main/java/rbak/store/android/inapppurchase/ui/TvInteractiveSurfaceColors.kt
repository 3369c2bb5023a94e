package rbak.store.android.inapppurchase.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.themes.Theme
import unnamed.SurfaceColors

/**
 * Surface colors for TV in-app purchase items on the [Theme] palette, picked by focus state.
 */
@Composable
fun tvInteractiveSurfaceColors(focused: Boolean): SurfaceColors {
    // The map holds both Boolean keys, so getValue never throws; focus swaps to a white container.
    return mapOf(
        false to SurfaceColors(
            container = Theme.colors.light10,
            content = Color.White,
            contentVariant = Theme.colors.textPrimary,
        ),
        true to SurfaceColors(
            container = Color.White,
            content = Theme.colors.textPrimary,
            contentVariant = Theme.colors.textTertiary,
        ),
    ).getValue(focused)
}
