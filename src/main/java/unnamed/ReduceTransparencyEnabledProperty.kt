/*
 * Exposes the reduceTransparencyEnabled property of PlayerSettings as one shared reflective
 * reference.
 */
package unnamed

import kotlin.reflect.KProperty1

internal class ReduceTransparencyEnabledProperty {
    companion object {
        val instance: KProperty1<PlayerSettings, Boolean?> = PlayerSettings::reduceTransparencyEnabled
    }
}
