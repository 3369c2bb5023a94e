/*
 * Wraps one day cell for the calendar's binder. Its click handler makes the tapped day the
 * selection only when it lies within five days of currentDate, then notifies the listener and
 * redraws the calendar so the highlight moves.
 */
package com.syrabex.create.custom.customCalendar

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.temporal.ChronoUnit
import laola1.wrc.R

class DayViewContainer(calendar: CustomCalendar,view: View) : ViewContainer(view) {
    /**
     * The binder assigns this on every bind, so the click handler reads the cell's current day.
     */
    lateinit var day: CalendarDay
    val exOneDayText: TextView? = view.findViewById(R.id.exOneDayText)

    init {
        view.setOnClickListener {
            // Only days within five days of the current date can be selected
            val daysFromToday =  day.date.until(calendar.currentDate, ChronoUnit.DAYS)
            // The value is positive for days before currentDate. A day six days earlier gives 6
            // and the click is ignored.
            if (daysFromToday in -5..5) {
                calendar.selectedDates = day.date
                calendar.calenderListener?.onCalendarClick(day.date)
                // Rebinds every day so the old highlight is cleared and the new one drawn.
                calendar.calendarView?.notifyCalendarChanged()
            }
        }
    }
}
