package com.syrabex.create.custom.customCalendar

import java.time.LocalDate

/**
 * Implementers get a non-null LocalDate with no time or zone.
 */
interface CalendarClickListener {
    // interface is used for the touch event on the selected date in calendar
    fun onCalendarClick(date: LocalDate)
}
