/*
 * Season content that has items only when the schedule's item list is non-null and non-empty.
 */
package unnamed

data class Schedule(
    val model: RailScheduleModel
) : SeasonBase() {
    val hasDays: Boolean = model.items.isNullOrEmpty() == false

    override fun hasItems(): Boolean = hasDays
}
