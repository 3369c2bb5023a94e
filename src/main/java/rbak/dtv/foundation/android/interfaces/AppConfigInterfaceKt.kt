package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal for accessing app configuration throughout the composable tree
 */
val LocalAppConfig = staticCompositionLocalOf<AppConfigInterface> {
    // There is no default. Reading LocalAppConfig outside a provider throws IllegalStateException.
    error("No AppConfigInterface provided")
}
