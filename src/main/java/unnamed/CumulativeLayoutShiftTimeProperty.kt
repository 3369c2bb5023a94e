/*
 * Exposes a reflective reference to the nullable Long property
 * PageTiming.cumulativeLayoutShiftTime as a static field.
 */
package unnamed

import kotlin.reflect.KProperty1

@JvmField
val CumulativeLayoutShiftTimeProperty: KProperty1<PageTiming, Long?> = PageTiming::cumulativeLayoutShiftTime
