/*
 * Date, time, colour and program-status helpers for a program guide, with no state of their own;
 * time-based results read the device clock at call time. calculateListOfFragments builds one Date
 * per day around now from the EpgConfig day counts. The day and time formatters take their text
 * from a caller-supplied map keyed by EPGDays and EPGLabels names. checkIsLive and checkUpNext set
 * Listings flags in place, and calHandlerDelayTimeNew reads those flags, so it should run after
 * both.
 */
package com.syrabex.epg.util

import android.graphics.Color
import com.syrabex.epg.model.EpgConfig
import com.syrabex.epg.model.network.Listings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class PGHelper {
    /**
     * Example: numberOfPreviousDay 2 and numberOfUpNextDay 3 give start now−48h and end now+96h,
     * so six dates from two days back to three days ahead, each at the current time of day. A null
     * count adds no offset; with both null, start equals end and the list is empty.
     */
    fun calculateListOfFragments(epgConfig: EpgConfig): ArrayList<Date> {
        val todayDate = Date()
        // The extra day is needed because the loop's end date is exclusive; epgConfig keeps its
        // count, so each call gives the same days.
        val numberOfUpNextDay = epgConfig.numberOfUpNextDay?.plus(1)
        val previousEpgModel = Date(todayDate.time - (epgConfig.numberOfPreviousDay?.times(24)?:0) * 60 * 60 * 1000L)
        val upNextEpgModel = Date(todayDate.time + (numberOfUpNextDay?.times(24)?:0) * 60 * 60 * 1000L)
        val calendar = Calendar.getInstance()
        calendar.time = todayDate
        val startDate = previousEpgModel
        val endDate = upNextEpgModel
        // The cast holds because getDaysBetweenDates fills an ArrayList.
        return getDaysBetweenDates(startDate, endDate) as ArrayList<Date>
    }

    /**
     * Start is inclusive and end exclusive. Each step adds one calendar day, so the time of day is
     * kept. A start not before end gives an empty list.
     */
    private fun getDaysBetweenDates(startDate: Date, endDate: Date): List<Date> {
        val dates: MutableList<Date> = ArrayList()
        val calendar = GregorianCalendar()
        calendar.time = startDate
        while (calendar.time.before(endDate)) {
            val result = calendar.time
            dates.add(result)
            calendar.add(Calendar.DATE, 1)
        }
        return dates
    }


    /**
     * Same offset as the first date of calculateListOfFragments, but from its own Date(), so the
     * two can differ by the milliseconds between calls.
     */
    fun getPrefetchStartDate(epgConfig: EpgConfig): Date {
        val todayDate = Date()
       return Date(todayDate.time - (epgConfig.numberOfPreviousDay?.times(24)?:0)* 60 * 60 * 1000L)
    }

    /**
     * The current day maps to the "today" key; other dates map by Date.day in the default zone,
     * where 0 is Sunday, to keys like "monday". A key absent from labels yields null.
     */
    fun formatToDayString(date: Date, labels: HashMap<String, String>): String? {
        if (getDateFormat(date)) {
            return labels[EPGDays.TODAY.name.lowercase(Locale.ROOT)]
        } else {
            when (date.day) {
                0 -> {
                    return labels[EPGDays.SUNDAY.name.lowercase(Locale.ROOT)]
                }
                1 -> {
                    return labels[EPGDays.MONDAY.name.lowercase(Locale.ROOT)]
                }
                2 -> {
                    return labels[EPGDays.TUESDAY.name.lowercase(Locale.ROOT)]
                }
                3 -> {
                    return labels[EPGDays.WEDNESDAY.name.lowercase(Locale.ROOT)]
                }
                4 -> {
                    return labels[EPGDays.THURSDAY.name.lowercase(Locale.ROOT)]
                }
                5 -> {
                    return labels[EPGDays.FRIDAY.name.lowercase(Locale.ROOT)]
                }
                6 -> {
                    return labels[EPGDays.SATURDAY.name.lowercase(Locale.ROOT)]
                }
            }
        }
        return ""
    }

    /**
     * Uses the _FULL keys such as "monday_full", but the current day still gets the short "today"
     * key.
     */
    fun formatToDayStringFull(date: Date, labels: HashMap<String, String>): String? {
        if (getDateFormat(date)) {
            return labels[EPGDays.TODAY.name.lowercase(Locale.ROOT)]
        } else {
            when (date.day) {
                0 -> {
                    return labels[EPGDays.SUNDAY_FULL.name.lowercase(Locale.ROOT)]
                }
                1 -> {
                    return labels[EPGDays.MONDAY_FULL.name.lowercase(Locale.ROOT)]
                }
                2 -> {
                    return labels[EPGDays.TUESDAY_FULL.name.lowercase(Locale.ROOT)]
                }
                3 -> {
                    return labels[EPGDays.WEDNESDAY_FULL.name.lowercase(Locale.ROOT)]
                }
                4 -> {
                    return labels[EPGDays.THURSDAY_FULL.name.lowercase(Locale.ROOT)]
                }
                5 -> {
                    return labels[EPGDays.FRIDAY_FULL.name.lowercase(Locale.ROOT)]
                }
                6 -> {
                    return labels[EPGDays.SATURDAY_FULL.name.lowercase(Locale.ROOT)]
                }
            }
        }
        return ""
    }

    // True when the given date falls on the current calendar day
    private fun getDateFormat(date: Date): Boolean {
        val todayDate = Date()
        // Date.year counts from 1900 on both sides, so the comparison is unaffected.
        return (date.year == todayDate.year && date.month == todayDate.month
                && date.date == todayDate.date)
    }

    /**
     * Example: "#abc" has length 4; characters 1..3 are each doubled, giving "#aabbcc". Character
     * 0 is never copied. Null gives 0. Any text containing "00000000" gives TRANSPARENT. Other
     * strings go straight to Color.parseColor, which throws on a format it cannot read.
     */
    fun getThemeColor(color: String?): Int {
        var themeColor = 0
        if (color != null && color.length <= 4) {
            val hex = StringBuilder("#")
            for (i in 1 until color.length) {
                hex.append(color[i]).append(color[i])
            }
            themeColor = Color.parseColor(hex.toString())
        } else if (color != null && color.contains("00000000")) {
            themeColor = Color.TRANSPARENT
        } else if (color != null) {
            themeColor = Color.parseColor(color)
        }
        return themeColor
    }


    fun convertMillisToTime(
        millis: Long,
        pmLabel: String?,
        amLabel: String?
    ): String {
        // Uses the default locale and time zone. The markers are replaced only when they appear as
        // "AM" or "PM". A null label is inserted as the text "null" by toString.
        val formatter = SimpleDateFormat("h:mm a")
        var pattern = formatter.format(Date(millis))
        if (pattern.contains("PM")) {
            pattern = pattern.replace("PM", pmLabel.toString())
        }
        if (pattern.contains("AM")) {
            pattern = pattern.replace("AM", amLabel.toString())
        }
        return pattern
    }

    /**
     * Formats in UTC, not the device zone. English day names and AM/PM are then swapped for label
     * entries, e.g. "Monday 1:05 PM" becomes labels["monday"] + " 1:05 " +
     * labels["LABEL_EPG_TIME_PM"]. Every !! lookup runs regardless of the text, so all seven day
     * keys and both time keys must be present.
     */
    fun convertMillisecondsToLocalTime(
        milliseconds: Long,
        labels: HashMap<String, String>
    ):String{
        var pattern = SimpleDateFormat("EEEE h:mm a", Locale.getDefault())
        pattern.timeZone= TimeZone.getTimeZone("UTC")

        var formatter = pattern.format(Date(milliseconds))
        formatter= formatter.replace("Monday",labels[EPGDays.MONDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("Tuesday",labels[EPGDays.TUESDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("Wednesday",labels[EPGDays.WEDNESDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("Thursday",labels[EPGDays.THURSDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("Friday",labels[EPGDays.FRIDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("Saturday",labels[EPGDays.SATURDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("Sunday",labels[EPGDays.SUNDAY.name.lowercase(Locale.ROOT)]!!)
        formatter= formatter.replace("PM",labels[EPGLabels.LABEL_EPG_TIME_PM.name]!!)
        formatter= formatter.replace("AM",labels[EPGLabels.LABEL_EPG_TIME_AM.name]!!)

        return formatter

    }

    /**
     * Example: 5,400,000 ms gives hours 1 and minutes 90−60=30, hence "1 h 30 min". With zero
     * hours the result starts with a space, e.g. " 30 min". Seconds are dropped, and durations
     * under a minute or negative give "".
     */
    fun getDuration(startTime: Long, endTime: Long, hLabel: String?, minLabel: String?): String {
        val duration = endTime - startTime
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours)
        var programDuration = ""

        if (hours > 0) {
            programDuration = hours.toString() + " " + hLabel
        }
        if (minutes > 0) {
            programDuration = "$programDuration $minutes $minLabel"
        }
        return programDuration
    }

    /**
     * Both ends are inclusive; the clock is read again for each listing.
     */
    fun checkIsLive(programList: List<Listings>) {
        for (i in programList.indices) {
            programList[i].isLive = isLive(programList[i].startTime, programList[i].endTime)
        }
    }


    private fun isLive(startTime: Long, endTime: Long): Boolean {
        val now = System.currentTimeMillis()
        return startTime <= now && now <= endTime
    }

    /**
     * Future start times are collected only when selectedDate is today. Only the listing whose
     * start equals the earliest one, on the same date as selectedDate, is flagged. Flags already
     * set are never cleared.
     */
    fun checkUpNext(programList: List<Listings>, selectedDate: Date) {
        val upNextTimeList = ArrayList<Long>()
        val now = System.currentTimeMillis()
        for (i in programList.indices) {
            if (checkIfToday(selectedDate.time)) {
                if (programList[i].startTime > now) {
                    val startTime = programList[i].startTime
                    upNextTimeList.add(startTime)
                }
            }
        }
        // Ascending sort puts the earliest future start at index 0.
        upNextTimeList.sort()
        for (i in programList.indices) {
            if (upNextTimeList.isNotEmpty()) {
                val minTime = upNextTimeList[0]
                if(minTime==programList[i].startTime)
                {
                    // If the earliest future start falls after midnight, this fails and no listing
                    // is flagged.
                    if (isSameDate(selectedDate.time, programList[i].startTime)) {
                        programList[i].isUpNext = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Compares yyyy-MM-dd strings, so both instants are judged in the default time zone.
     */
    fun isSameDate(time1Millis: Long,time2Millis:Long): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar1: Calendar = Calendar.getInstance()
        calendar1.setTimeInMillis(time1Millis)
        val firstDate = simpleDateFormat.format(calendar1.time)

        val calendar2: Calendar = Calendar.getInstance()
        calendar2.setTimeInMillis(time2Millis)
        val secondDate = simpleDateFormat.format(calendar2.time)
        return firstDate == secondDate
    }

    fun checkIfToday(startTime: Long):Boolean{
        val startCal = Calendar.getInstance()
        val todayCal = Calendar.getInstance()
        startCal.timeInMillis = startTime
        todayCal.timeInMillis = System.currentTimeMillis()
        val startCalDate = startCal.time
        val todayCalDate = todayCal.time
        // The Calendar round trips keep the millis, so this equals isSameDate(startTime, now).
        return isSameDate(startCalDate.time, todayCalDate.time)
    }


    /**
     * Example: now 1000 with live ends 4000 and 2500 gives 1500. abs makes a past target give a
     * positive distance as well. With nothing live or up next, upTime stays 0 and the result is
     * the current epoch millis.
     */
    fun calHandlerDelayTimeNew(programList: List<Listings>): Long {
        val now = System.currentTimeMillis()
        val endTimeList = ArrayList<Long>()
        var upCommingTime: Long = 0
        for (i in programList.indices) {
            if (programList[i].isLive)
                endTimeList.add(programList[i].endTime)
            else if (programList[i].isUpNext)
                // If several listings are up next, the last one in the list wins.
                upCommingTime = programList[i].startTime
        }

        val upTime = if (endTimeList.isNotEmpty()) {
            // Reorders endTimeList itself; it is only reached with a non-empty list, so a[0]
            // exists.
            getSmallest(endTimeList, endTimeList.size)
        } else {
            upCommingTime
        }
        return abs(now - upTime)
    }

    // Sorts the list ascending in place and returns its first element
    private fun getSmallest(a: ArrayList<Long>, total: Int): Long {
        var temp: Long
        for (i in 0 until total) {
            for (j in (i + 1) until total) {
                if (a[i] > a[j]) {
                    temp = a[i]
                    a[i] = a[j]
                    a[j] = temp
                }
            }
        }
        return a[0]
    }

    /**
     * Returns a Date for the same instant as milliseconds.
     */
    fun getDate(milliseconds: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(milliseconds)
        return calendar.time
    }

    /**
     * Inclusive at both ends like isLive, but against a caller-given time instead of the clock.
     */
    fun isBetweenLiveTime(time:Long, startTime:Long, endTime:Long):Boolean{
        return (startTime <= time && time <= endTime)
    }
}
