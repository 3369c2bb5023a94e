/*
 * Stand-in for com.kizitonwose.calendarview.model.CalendarDay (CalendarView 1.x, not served by any registry here;
 * 2.x has another package and API): one day cell of a month grid, and which month it belongs to.
 */
package com.kizitonwose.calendarview.model

import java.time.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}
