/*
 * Holds a mutable property reference to YearHolder.year, for reading or setting it reflectively.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

internal val YEAR_PROPERTY: KMutableProperty1<YearHolder, Int?> =
    YearHolder::year
