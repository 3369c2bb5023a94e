/*
 * Stand-in for com.kizitonwose.calendarview.model.DayOwner (CalendarView 1.x, not served here): whether a day cell
 * belongs to the shown month or pads the grid from the month before or after.
 */
package com.kizitonwose.calendarview.model

enum class DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
