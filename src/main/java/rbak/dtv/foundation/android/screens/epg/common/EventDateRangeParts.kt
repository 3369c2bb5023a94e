package rbak.dtv.foundation.android.screens.epg.common

/**
 * The structured day/month breakdown of an event's date.
 *
 * Single-date events populate only [day] and [month]. Date ranges additionally
 * populate [endDay] and [endMonth].
 */
data class EventDateRangeParts(
    val day: String,
    val month: String,
    val endDay: String? = null,
    val endMonth: String? = null,
)
