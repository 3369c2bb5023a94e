/*
 * Exposes a reflective reference to the nullable Boolean property
 * PlayerSettings.shakeToUndoEnabled as a static field.
 */
package unnamed

import kotlin.reflect.KProperty1

@JvmField
val ShakeToUndoEnabledProperty: KProperty1<PlayerSettings, Boolean?> = PlayerSettings::shakeToUndoEnabled
