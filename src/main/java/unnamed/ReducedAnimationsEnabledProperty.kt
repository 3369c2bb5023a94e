/*
 * Exposes PlayerSettings::reducedAnimationsEnabled as a property reference to a nullable Boolean.
 */
package unnamed

import kotlin.reflect.KProperty1

internal object ReducedAnimationsEnabledProperty {
    val property: KProperty1<PlayerSettings, Boolean?> = PlayerSettings::reducedAnimationsEnabled
}
