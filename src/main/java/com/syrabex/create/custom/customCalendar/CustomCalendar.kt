/*
 * A frame layout that inflates a month calendar with a year and month header and previous/next
 * arrows, and keeps it hidden until shown. The calendar view is set up lazily by onInitialize,
 * which runs on the first showCalendar and again on every setSelectedDate. The month range offsets
 * and theme are read from fields at that point. The day binder highlights selectedDates and dims
 * days outside the shown month or more than five days from currentDate. DayViewContainer writes
 * selectedDates, calls calenderListener and asks calendarView to redraw, which is why those
 * members are public.
 */
package com.syrabex.create.custom.customCalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import laola1.wrc.R

class CustomCalendar : FrameLayout {

    private var view: View? = null

    var selectedDates: LocalDate? = null
    /**
     * Number of months before the current month where the calendar range begins. It is read only
     * in onInitialize, so a change applies at the next initialization.
     */
    private var startMonth: Long = 100
    /**
     * Number of months after the current month where the range ends. With both offsets at 100 the
     * range holds 201 months, the current one included.
     */
    private var endMonth: Long = 100
    var calenderListener: CalendarClickListener? = null
    private val today = LocalDate.now()
    /**
     * Stops showCalendar from repeating setup once onInitialize has run.
     */
    private var isInitialize = false
    /**
     * Kept so that a theme set before initialization can be applied once onInitialize has found
     * the header views.
     */
    private var calendarTheme: CalendarTheme? = null
    var calendarView: CalendarView? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }


    /**
     * Gives only the month name. The year is shown in its own text view.
     */
    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM") // May
    private var exOneYearText: TextView? = null
    private var exOneMonthText: TextView? = null
    private var exOneNextMonthImage: android.widget.ImageView? = null
    private var exOnePreviousMonthImage: android.widget.ImageView? = null

    /**
     * Reference date for the five-day window. The binder uses it for dimming and DayViewContainer
     * uses it to decide whether a click counts.
     */
    var currentDate = LocalDate.now()


    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // The layout is inflated straight into this frame and starts hidden until showCalendar is
        // called.
        view = LayoutInflater.from(getContext())
            .inflate(R.layout.custom_calendar, this)
        view?.visibility = GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        view = LayoutInflater.from(getContext())
            .inflate(R.layout.custom_calendar, this)
        view?.visibility = GONE
    }

    private fun onInitialize() {

        // Falls back to today so the binder always has a date to highlight.
        selectedDates = selectedDates ?: today

        val daysOfWeek = daysOfWeekFromLocale()
        val currentMonth = YearMonth.now()
        // These locals hide the fields of the same name and turn the month offsets into the actual
        // first and last months of the range.
        val startMonth: YearMonth = currentMonth.minusMonths(startMonth)
        val endMonth: YearMonth = currentMonth.plusMonths(endMonth)

        calendarView = findViewById(R.id.exOneCalendar)
        exOneYearText = findViewById(R.id.exOneYearText)
        exOneMonthText = findViewById(R.id.exOneMonthText)
        exOneNextMonthImage = findViewById(R.id.exOneNextMonthImage)
        exOnePreviousMonthImage = findViewById(R.id.exOnePreviousMonthImage)
        // Runs after the lookups above, because setThemeForViews skips views that are still null.
        setThemeForViews()
        // Each week row starts on the first day returned by daysOfWeekFromLocale.
        calendarView?.setup(startMonth, endMonth, daysOfWeek.first())
        calendarView?.scrollToMonth(currentMonth)
        calendarView?.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(this@CustomCalendar, view)
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.exOneDayText
                textView?.text = day.date.dayOfMonth.toString()

                // Only days of the shown month can get the selection highlight. Days from
                // neighbouring months always get the muted colour and no background.
                if (day.owner == DayOwner.THIS_MONTH) {
                    if (selectedDates != null && selectedDates == day.date) {
                        textView?.setTextColorRes(R.color.color_selected_in_this_month)
                        textView?.setBackgroundResource(R.drawable.example_1_selected_bg)
                    } else {
                        textView?.setTextColorRes(R.color.white)
                        textView?.background = null
                    }
                } else {
                    textView?.setTextColorRes(R.color.color_not_in_this_month)
                    textView?.background = null
                }
                textView?.alpha = if (day.owner == DayOwner.THIS_MONTH) 1.0f else 0.3f
                // Days more than five days away from the current date are dimmed
                val daysFromToday = day.date.until(currentDate, ChronoUnit.DAYS)
                // daysFromToday is positive for days before currentDate. A day three days earlier
                // gives 3, and one three days later gives -3, so both stay fully opaque in this month.
                textView?.alpha =
                    if (day.owner != DayOwner.THIS_MONTH || daysFromToday > 5 || daysFromToday < -5) 0.3f else 1.0f
            }
        }

        calendarView?.monthScrollListener = { month ->
            if (calendarView?.maxRowCount == 6) {
                exOneYearText?.text = month.yearMonth.year.toString()
                exOneMonthText?.text = monthTitleFormatter.format(month.yearMonth)
            } else {
                val firstDay = month.weekDays.first().first().date
                val lastDay = month.weekDays.last().last().date

                if (firstDay.yearMonth == lastDay.yearMonth) {
                    exOneYearText?.text = firstDay.yearMonth.year.toString()
                    exOneMonthText?.text = monthTitleFormatter.format(firstDay)
                } else {
                    exOneMonthText?.text =
                        "${monthTitleFormatter.format(firstDay)} - ${monthTitleFormatter.format(lastDay)}"
                    // When the visible days cross a year boundary, both years are shown joined by
                    // a dash.
                    if (firstDay.year == lastDay.year) {
                        exOneYearText?.text = firstDay.yearMonth.year.toString()
                    } else {
                        exOneYearText?.text =
                            "${firstDay.yearMonth.year} - ${lastDay.yearMonth.year}"
                    }
                }
            }
        }

        exOneNextMonthImage?.setOnClickListener {
            // Moves one month on from the first visible month, so it steps from what is on screen.
            // Nothing happens if no month is visible.
            calendarView?.findFirstVisibleMonth()?.let {
                calendarView?.smoothScrollToMonth(it.yearMonth.next)
            }
        }
        exOnePreviousMonthImage?.setOnClickListener {
            calendarView?.findFirstVisibleMonth()?.let {
                calendarView?.smoothScrollToMonth(it.yearMonth.previous)
            }
        }

    }

    /**
     * Performs setup on first use only, then reveals the inflated content.
     */
    fun showCalendar() {
        if (!isInitialize) {
            onInitialize()
            isInitialize = true
        }
        view?.visibility = VISIBLE
    }

    fun isVisible(): Boolean {
        // Checks the inflated content, not this frame's own visibility.
        return view?.visibility == VISIBLE
    }

    fun hideCalendar() {
        view?.visibility = GONE
    }

    /**
     * Stores the date and reruns the full setup so the highlight follows it. The calendar stays
     * hidden until showCalendar is called.
     */
    fun setSelectedDate(localDate: LocalDate) {
        this.selectedDates = localDate
        onInitialize()
        isInitialize = true
    }

    fun setOnCalenderClickListener(listener: CalendarClickListener) {
        calenderListener = listener
    }

    /**
     * Can be called before or after initialization. Before it, the views are null and the theme is
     * applied later by onInitialize.
     */
    fun setCalenderTheme(theme: CalendarTheme) {
        this.calendarTheme = theme
        setThemeForViews()
    }

    private fun setThemeForViews() {
        val calendarTheme = calendarTheme ?: return
        exOneYearText?.setTextColor(calendarTheme.currentYearTextColor)
        exOneMonthText?.setTextColor(calendarTheme.monthTextColor)
        exOneNextMonthImage?.setColorFilter(calendarTheme.arrowImageTintColor)
        exOnePreviousMonthImage?.setColorFilter(calendarTheme.arrowImageTintColor)
    }

    /**
     * Affects the range only if called before onInitialize next runs, through showCalendar or
     * setSelectedDate.
     */
    fun setStartMonth(value: Long) {
        startMonth = value
    }

    fun setEndMonth(value: Long) {
        endMonth = value
    }

}
