/*
 * Exposes the property reference DayRecord::day as a shared singleton value.
 */
package unnamed

object DayProperty {
    val instance = DayRecord::day
}
