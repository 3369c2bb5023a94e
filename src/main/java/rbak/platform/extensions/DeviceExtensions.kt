/*
 * Maps the current configuration's orientation to DeviceOrientation: only landscape gives
 * LANDSCAPE, while portrait or any other value gives PORTRAIT.
 */
package rbak.platform.extensions

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import unnamed.DeviceOrientation

@Composable
@ReadOnlyComposable
fun getDeviceOrientation(): DeviceOrientation {
    val configuration = LocalConfiguration.current
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        DeviceOrientation.LANDSCAPE
    } else {
        DeviceOrientation.PORTRAIT
    }
}
