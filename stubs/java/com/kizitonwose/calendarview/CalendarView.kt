/*
 * Stand-in for com.kizitonwose.calendarview.CalendarView (CalendarView 1.x, not served by any registry here; 2.x has
 * another package and API). Shows one month at a time as rows of seven day cells; each cell's view is inflated from
 * the layout in the cv_dayViewResource attribute and bound through dayBinder. Scrolling to a month shows that month
 * (within the range given to setup) and tells monthScrollListener.
 */
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * Draws one month at a time as rows of day cells and rebuilds every cell on each change; unlike
 * the library's view, which is a scrolling list of months, nothing here scrolls.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var dayViewResource: Int = 0
    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            render()
        }
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    /**
     * Fixed at 6 and never limits the rows render draws.
     */
    val maxRowCount: Int = 6

    private var startMonth: YearMonth = YearMonth.now()
    private var endMonth: YearMonth = YearMonth.now()
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private var shown: CalendarMonth? = null

    init {
        orientation = VERTICAL
        val dayViewAttr = context.resources.getIdentifier("cv_dayViewResource", "attr", context.packageName)
        if (attrs != null && dayViewAttr != 0) {
            val array = context.obtainStyledAttributes(attrs, intArrayOf(dayViewAttr), defStyleAttr, 0)
            dayViewResource = array.getResourceId(0, 0)
            array.recycle()
        }
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        show(startMonth)
    }

    fun scrollToMonth(month: YearMonth) {
        show(month)
    }

    /**
     * Jumps straight to the month with no animation, like scrollToMonth.
     */
    fun smoothScrollToMonth(month: YearMonth) {
        show(month)
    }

    fun findFirstVisibleMonth(): CalendarMonth? = shown

    fun notifyCalendarChanged() {
        render()
    }

    private fun show(month: YearMonth) {
        val target = if (month.isBefore(startMonth)) startMonth else if (month.isAfter(endMonth)) endMonth else month
        val calendarMonth = CalendarMonth(target, firstDayOfWeek)
        shown = calendarMonth
        render()
        monthScrollListener?.invoke(calendarMonth)
    }

    @Suppress("UNCHECKED_CAST")
    private fun render() {
        removeAllViews()
        val month = shown ?: return
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        if (dayViewResource == 0) return
        val inflater = LayoutInflater.from(context)
        for (week in month.weekDays) {
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            for (day in week) {
                val cell: View = inflater.inflate(dayViewResource, row, false)
                cell.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                binder.bind(binder.create(cell), day)
                row.addView(cell)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
