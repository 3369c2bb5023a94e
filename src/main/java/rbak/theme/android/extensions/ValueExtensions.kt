/*
 * Holds the composition locals and the TV scale factor: xrVariantLocal picks the alternate XR
 * value in Value.forDevice, and screenWidthOverrideLocal, when non-null, replaces the configured
 * screen width in dp.
 */
package rbak.theme.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import unnamed.deviceTypeLocal
import unnamed.isTv

val xrVariantLocal = compositionLocalOf { false }
val screenWidthOverrideLocal: ProvidableCompositionLocal<Int?> = staticCompositionLocalOf { null }

@Composable
@ReadOnlyComposable
fun tvDesignScaleFactor(): Float =
    if (deviceTypeLocal.current.isTv()) {
        // Example: 960 dp at density 2 is 1920 px, giving factor 1.0; on non-TV devices the factor
        // is always 1.
        val sw = screenWidthOverrideLocal.current ?: LocalConfiguration.current.screenWidthDp
        // Screen width in px relative to a 1920 px wide design
        with(LocalDensity.current) { sw.dp.toPx() } / 1920f
    } else {
        1f
    }
