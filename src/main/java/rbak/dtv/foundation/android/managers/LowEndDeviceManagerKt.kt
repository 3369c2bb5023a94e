/*
 * Composition local for the low-end device flag; reading it with no provider throws.
 */
package rbak.dtv.foundation.android.managers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalLowEndDeviceState: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf<Boolean> { error("No Low end device state provided") }
