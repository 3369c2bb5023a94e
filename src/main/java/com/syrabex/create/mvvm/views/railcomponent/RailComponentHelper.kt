/*
 * Turns epoch times and millisecond spans into display strings for rail components: a countdown to
 * a future moment, start times passed through the device time zone, a 12-hour clock time and
 * compact durations. All functions are stateless companion methods. Unit labels come from
 * AppMessages keys, so the final text depends on those localized strings. countDownTimeValue asks
 * EpochTimeUtil for the target Date and then measures the gap to the current clock.
 */
package com.syrabex.create.mvvm.views.railcomponent

import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.util.EpochTimeUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class RailComponentHelper {
    companion object {
        // Round-trips the date through the pattern in the device time zone; keeps the input on failure
        fun getCurrentTimeZoneDate(broadcastStartDate: Date, pattern: String): Date {
            // Starts as the input so that a formatting or parsing failure returns the original
            // date unchanged.
            var broadcastStartDate1 = broadcastStartDate

            try {
                val outputFormat = SimpleDateFormat(pattern, java.util.Locale.ENGLISH)
                outputFormat.timeZone = Calendar.getInstance().getTimeZone()
                // Formatting then parsing keeps only the fields the pattern holds, so a date-only
                // pattern such as MM-dd-yyyy yields midnight of that day.
                broadcastStartDate1 = outputFormat.parse(outputFormat.format(broadcastStartDate))
            } catch (ex: Exception) {
            }

            return broadcastStartDate1
        }

        fun countDownTimeValue(epochTime: Long, useAbbreviation: Boolean): String {
            // The countdown is measured in milliseconds from now to this date, so a past date
            // gives a negative span.
            val endDate = EpochTimeUtil.getCurrentTimeZoneDateFromEpochTime(epochTime)
            //milliseconds
            var different = endDate.time - Date(System.currentTimeMillis()).time

            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            var remainingTimeCountDownValue = ""
            // Integer division splits the span from the largest unit down; for example 90,061,000
            // ms gives 1 day, then the remainder 3,661,000 gives 1 hour, 1 minute and 1 second.
            val elapsedDays = different / daysInMilli
            var resultDays = elapsedDays.toString()
            different %= daysInMilli

            val elapsedHours = different / hoursInMilli
            var resultHours = elapsedHours.toString()
            different %= hoursInMilli

            val elapsedMinutes = different / minutesInMilli
            var resultMinutes = elapsedMinutes.toString()
            different %= minutesInMilli

            val elapsedSeconds = different / secondsInMilli
            var resultSeconds = elapsedSeconds.toString()
            // Pads single digits to two characters; three-digit day counts and negative parts such
            // as -5 are left as they are.
            if (resultDays.length == 1) {
                resultDays = "0$resultDays"
            }
            if (resultHours.length == 1) {
                resultHours = "0$resultHours"
            }
            if (resultMinutes.length == 1) {
                resultMinutes = "0$resultMinutes"
            }
            if (resultSeconds.length == 1) {
                resultSeconds = "0$resultSeconds"
            }
            // Shows the text from the largest nonzero unit downward, so 3,661,000 ms prints hours,
            // minutes and seconds only; the useAbbreviation flag picks between the two sets of
            // label keys.
            if (resultDays == "00" && resultHours != "00") {
                remainingTimeCountDownValue = "" +
                        resultHours + (if(useAbbreviation) AppMessages.get("label_component_duration_hr") else AppMessages.get("label_sports_header_duration_hrs")) + " " +
                        resultMinutes + (if(useAbbreviation) AppMessages.get("label_component_duration_min") else AppMessages.get("label_sports_header_duration_mins"))+ " " +
                        resultSeconds + (if(useAbbreviation) AppMessages.get("label_component_duration_sec") else AppMessages.get("label_sports_header_duration_sec"))
            } else if (resultHours == "00" && resultDays == "00" && resultMinutes != "00") {
                remainingTimeCountDownValue = "" +
                        resultMinutes + (if(useAbbreviation) AppMessages.get("label_component_duration_min") else AppMessages.get("label_sports_header_duration_mins")) + " " +
                        resultSeconds + (if(useAbbreviation) AppMessages.get("label_component_duration_sec") else AppMessages.get("label_sports_header_duration_sec"))
            } else if (resultHours == "00" && resultDays == "00" && resultMinutes == "00" && resultSeconds != "00") {
                remainingTimeCountDownValue = "" +
                        resultSeconds + (if(useAbbreviation) AppMessages.get("label_component_duration_sec") else AppMessages.get("label_sports_header_duration_sec"))
            } else {
                // Reached when days are nonzero, and also when every part is 00, which prints all
                // four zero-padded units.
                remainingTimeCountDownValue = "" +
                        resultDays + (if(useAbbreviation) AppMessages.get("label_component_duration_days") else AppMessages.get("label_sports_header_duration_days")) + " " +
                        resultHours + (if(useAbbreviation) AppMessages.get("label_component_duration_hr") else AppMessages.get("label_sports_header_duration_hrs")) + " " +
                        resultMinutes + (if(useAbbreviation) AppMessages.get("label_component_duration_min") else AppMessages.get("label_sports_header_duration_mins")) + " " +
                        resultSeconds + (if(useAbbreviation) AppMessages.get("label_component_duration_sec") else AppMessages.get("label_sports_header_duration_sec"))

            }
            return remainingTimeCountDownValue
        }

        /**
         * Truncates the instant to whole seconds by passing it through a fixed pattern in the
         * device time zone, then renders it with the caller's pattern.
         */
        fun getStartTimeFoAsset(broadcastStartTime: Long, pattern: String): String {
            var broadcastStartDate1 = Date(broadcastStartTime)
            val outputPattern = "MM-dd-yyyy HH:mm:ss"

            try {
                val outputFormat = SimpleDateFormat(outputPattern, java.util.Locale.ENGLISH)
                outputFormat.timeZone = Calendar.getInstance().getTimeZone()
                // SimpleDateFormat accepts the Long here as a Number; if parsing fails, the
                // untruncated Date is kept.
                broadcastStartDate1 = outputFormat.parse(outputFormat.format(broadcastStartTime))
            } catch (ex: Exception) {
            }


            // This formatter keeps the JVM default time zone, because none is set on it.
            val outputFormat = SimpleDateFormat(pattern, java.util.Locale.ENGLISH)
            return outputFormat.format(broadcastStartDate1)
        }

        fun convertMillisToTime(millis: Long):String {

            // Uses the default locale and time zone on a 12-hour clock, so 13:05 local time prints
            // as 1:05 PM.
            val dateFormat = SimpleDateFormat("h:mm a")
            val date = Date(millis)
            return dateFormat.format(date)
        }

        fun getAssetDuration(millis: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            // Subtracting the whole hours leaves the minutes within the hour; the next line does
            // the same for seconds within the minute.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            var assetDuration = ""
            if (hours > 0) {
                // %2d pads with spaces to a width of two, so 1 hour prints as " 1" followed by the
                // hour label.
                assetDuration += String.format(Locale.getDefault(), "%2d", hours) + AppMessages.get("label_component_duration_hr")
            }
            if (minutes > 0) {
                assetDuration += (if (assetDuration != "") " " else "") + String.format(Locale.getDefault(), "%2d", minutes) + "" + AppMessages.get("label_component_duration_min")
                // Once hours and minutes are both shown, seconds are left out; 3,725,000 ms gives
                // " 1" hr, " 2" min and no seconds.
                if (hours > 0) {
                    return assetDuration
                }
            }
            // Seconds appear only under an hour, so 65,000 ms gives " 1" min and " 5" sec, and 0
            // ms gives an empty string.
            if (hours < 1) {
                if (seconds > 0) {
                    assetDuration += (if (assetDuration != "") " " else "") + String.format(Locale.getDefault(), "%2d", seconds) + "" + AppMessages.get("label_component_duration_sec")
                }
            }
            return assetDuration
        }

        /**
         * Puts each nonzero value directly against its unit, since the appended empty string adds
         * nothing. Any value of 1 or less, negatives included, takes the singular key. A trailing
         * space remains when minutes are zero.
         */
        private fun getFormattedRemainingTimeStringValue(diffInDays: Long, diffInHours: Long, diffInMin: Long): String {
            val sb = StringBuilder()
            if (diffInDays != 0L) {
                sb.append(diffInDays)
                sb.append("")
                sb.append(AppMessages.get(if (diffInDays <= 1) "details_day" else "details_days"))
                sb.append(" ")
            }
            if (diffInHours != 0L) {
                sb.append(diffInHours)
                sb.append("")
                sb.append(AppMessages.get(if (diffInHours <= 1) "details_hour" else "details_hours"))
                sb.append(" ")
            }
            if (diffInMin != 0L) {
                sb.append(diffInMin)
                sb.append("")
                sb.append(AppMessages.get(if (diffInMin <= 1) "details_minute" else "details_minutes"))
            }

            return sb.toString()
        }

    }
}
