/*
 * Exposes a reflective reference to the nullable String property ReplayEvent.browserSdkVersion as
 * a static field.
 */
package unnamed

import kotlin.reflect.KProperty1

@JvmField
val BrowserSdkVersionProperty: KProperty1<ReplayEvent, String?> = ReplayEvent::browserSdkVersion
