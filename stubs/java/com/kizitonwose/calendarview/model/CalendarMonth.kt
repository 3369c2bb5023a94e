/*
 * Stand-in for com.kizitonwose.calendarview.model.CalendarMonth (CalendarView 1.x, not served here): one month and
 * its grid of weeks, each week seven days, starting on the first day of the week the view was set up with.
 */
package com.kizitonwose.calendarview.model

import java.time.DayOfWeek
import java.time.YearMonth

class CalendarMonth(val yearMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
    val weekDays: List<List<CalendarDay>>

    init {
        val first = yearMonth.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var day = first.minusDays(lead.toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        while (weeks.isEmpty() || YearMonth.from(day) == yearMonth) {
            val week = ArrayList<CalendarDay>(7)
            repeat(7) {
                val owner = when {
                    YearMonth.from(day) == yearMonth -> DayOwner.THIS_MONTH
                    day.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                week.add(CalendarDay(day, owner))
                day = day.plusDays(1)
            }
            weeks.add(week)
        }
        weekDays = weeks
    }
}
