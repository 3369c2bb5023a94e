package com.syrabex.create.custom.customCalendar

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Sets the text colour from a colour resource.
 */
fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

/**
 * The seven days of the week, starting with the first day of the week of the default locale
 * (Monday in most of Europe, Sunday in the US).
 */
fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    return Array(7) { firstDayOfWeek.plus(it.toLong()) }
}
