package com.syrabex.create.custom.customCalendar

/**
 * The type Calendar theme.
 */
data class CalendarTheme(
        var monthTextColor:Int = 0,
        var currentYearTextColor:Int=0,
        var arrowImageTintColor:Int=0,
        var daysLegendTextColor: Int=0,
        var monthDayTextColor:Int=0,
        var calendarBackgroundColor:Int=0,
        var selectDateTextColor:Int=0,
        var selectDateFocusColor:Int=0
)
