/*
 * Exposes a mutable reflective reference to TimeSpan2.hourOfAmPm, so callers can read and set that
 * nullable Int.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

@JvmField
val HourOfAmPmProperty: KMutableProperty1<TimeSpan2, Int?> = TimeSpan2::hourOfAmPm
