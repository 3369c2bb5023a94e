// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colours of the TV theme that the app sets and the TV components read. */
@Immutable
class ColorScheme(
    val primary: Color,
    val primaryContainer: Color,
    val secondary: Color,
    val tertiary: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val error: Color,
)

/** A light colour scheme: each colour not given keeps a plain light-theme value. */
fun lightColorScheme(
    primary: Color = Color(0xFF415F91),
    primaryContainer: Color = Color(0xFFD6E3FF),
    secondary: Color = Color(0xFF565F71),
    tertiary: Color = Color(0xFF705575),
    background: Color = Color(0xFFF9F9FF),
    onBackground: Color = Color(0xFF191C20),
    surface: Color = Color(0xFFF9F9FF),
    onSurface: Color = Color(0xFF191C20),
    error: Color = Color(0xFFBA1A1A),
): ColorScheme = ColorScheme(
    primary = primary,
    primaryContainer = primaryContainer,
    secondary = secondary,
    tertiary = tertiary,
    background = background,
    onBackground = onBackground,
    surface = surface,
    onSurface = onSurface,
    error = error,
)

internal val LocalColorScheme = staticCompositionLocalOf { lightColorScheme() }
