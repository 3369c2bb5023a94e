package rbak.theme.android.themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import unnamed.Borders
import unnamed.ThemeColors
import unnamed.Typography2

/**
 * These read the values BaseTheme provides. Outside it, colors and borders throw, and typography
 * returns an empty Typography2.
 */
object Theme {
    // The object under the name Java-style callers reach it by.
    val instance: Theme get() = this

    /**
     * Retrieves the current custom typography applied in the theme.
     * This typography values are device-specific and fetched dynamically from the [LocalTypography] composition local.
     *
     * @return Current [Typography2].
     */
    val typography: Typography2
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    /**
     * Retrieve the current custom colorScheme applied in the theme.
     * These color values are fetched dynamically from the [LocalColors] composition local.
     *
     * @return Current [ThemeColors].
     */
    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /**
     * Retrieve the current custom border applied in the theme.
     * These border values are device-specific and fetched dynamically from the [LocalBorders] composition local.
     *
     * @return Current [Borders].
     */
    val borders: Borders
        @Composable
        @ReadOnlyComposable
        get() = LocalBorders.current
}
