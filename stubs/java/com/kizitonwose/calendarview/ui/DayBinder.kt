/*
 * Stand-in for com.kizitonwose.calendarview.ui.DayBinder (CalendarView 1.x, not served here): creates the container
 * of a day cell's view and binds a day to it.
 */
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
