/*
 * Exposes ReplayEvent::sdkName as a property reference to a non-null String.
 */
package unnamed

import kotlin.reflect.KProperty1

internal object SdkNameProperty {
    val property: KProperty1<ReplayEvent, String> = ReplayEvent::sdkName
}
