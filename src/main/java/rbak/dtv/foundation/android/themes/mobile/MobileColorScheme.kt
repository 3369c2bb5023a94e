package rbak.dtv.foundation.android.themes.mobile

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import rbak.dtv.foundation.android.themes.shared.Colors

/**
 * Light color scheme tokens.
 */
internal val mobileColorScheme: ColorScheme =
    lightColorScheme(
        primary = Colors.brand2,
        primaryContainer = Colors.brand2,
        secondary = Colors.dark2,
        tertiary = Colors.white1,
        background = Colors.white2,
        onBackground = Colors.dark2,
        surface = Colors.dark4,
        onSurface = Colors.white1,
        error = Colors.accentNegative,
    )
