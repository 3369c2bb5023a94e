package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal for accessing brand switcher throughout the composable tree
 * This provides access to the currently selected brand configuration
 */
val LocalBrandSwitcher = staticCompositionLocalOf<BrandSwitcherInterface>{
    // There is no default. Reading LocalBrandSwitcher outside a provider throws
    // IllegalStateException.
    error("No BrandSwitcher provided")
}
