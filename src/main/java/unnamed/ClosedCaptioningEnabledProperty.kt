/*
 * Exposes a reusable property reference that reads PlayerSettings' nullable closed-captioning
 * flag.
 */
package unnamed

import kotlin.reflect.KProperty1

object ClosedCaptioningEnabledProperty {
    val CLOSED_CAPTIONING_ENABLED: KProperty1<PlayerSettings, Boolean?> = PlayerSettings::closedCaptioningEnabled
}
