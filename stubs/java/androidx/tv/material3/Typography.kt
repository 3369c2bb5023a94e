// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

private val Material3Defaults = androidx.compose.material3.Typography()

/** The fifteen text styles of the TV theme; a style not given keeps the Material 3 default. */
@Immutable
class Typography(
    val displayLarge: TextStyle = Material3Defaults.displayLarge,
    val displayMedium: TextStyle = Material3Defaults.displayMedium,
    val displaySmall: TextStyle = Material3Defaults.displaySmall,
    val headlineLarge: TextStyle = Material3Defaults.headlineLarge,
    val headlineMedium: TextStyle = Material3Defaults.headlineMedium,
    val headlineSmall: TextStyle = Material3Defaults.headlineSmall,
    val titleLarge: TextStyle = Material3Defaults.titleLarge,
    val titleMedium: TextStyle = Material3Defaults.titleMedium,
    val titleSmall: TextStyle = Material3Defaults.titleSmall,
    val bodyLarge: TextStyle = Material3Defaults.bodyLarge,
    val bodyMedium: TextStyle = Material3Defaults.bodyMedium,
    val bodySmall: TextStyle = Material3Defaults.bodySmall,
    val labelLarge: TextStyle = Material3Defaults.labelLarge,
    val labelMedium: TextStyle = Material3Defaults.labelMedium,
    val labelSmall: TextStyle = Material3Defaults.labelSmall,
)

internal val LocalTypography = staticCompositionLocalOf { Typography() }

internal val LocalTextStyle = staticCompositionLocalOf { TextStyle.Default }
