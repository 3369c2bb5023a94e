// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colour that TV text and icons take when they are given none. */
val LocalContentColor = compositionLocalOf { Color.Black }

/**
 * The TV theme: hands colours, shapes and typography down to the TV components below it. Text takes
 * the body style and the surface's content colour.
 */
@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalColorScheme provides colorScheme,
        LocalShapes provides shapes,
        LocalTypography provides typography,
        LocalTextStyle provides typography.bodyLarge,
        LocalContentColor provides colorScheme.onSurface,
        content = content
    )
}

/** Reads the values of the nearest TV [MaterialTheme] (defaults outside one). */
object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalColorScheme.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current
}
