/*
 * Static helpers that turn epoch millisecond values into remaining-day counts, formatted dates and
 * short readable durations, with unit labels taken from AppMessages.
 */
package com.syrabex.create.mvvm.util;

import com.syrabex.create.models.AppMessages;
import com.syrabex.create.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class EpochTimeUtil {

    /**
     * Whole days from now until expirationTime. TimeUnit.DAYS.convert truncates toward zero, so 36
     * hours ahead gives 1 and 12 hours past gives 0; only times at least a full day past give a
     * negative count.
     */
    public static long remainingDaysCountToTheEpoch(long expirationTime) {

        Date expirationDate = getCurrentTimeZoneDateFromEpochTime(expirationTime);
        long currentTime = System.currentTimeMillis();
        Date currentDate = new Date(currentTime);
        long diff = expirationDate.getTime() - currentDate.getTime();

        long remainagingCount = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return remainagingCount;

    }

    public static Date getCurrentTimeZoneDateFromEpochTime(final Long epochUTCTime) {
        Date broadcastDate = new Date(epochUTCTime);
        return getCurrentTimeZoneDate(broadcastDate);
    }

    /**
     * Formats and parses in the same device time zone, so the result is the same instant with its
     * milliseconds dropped by the seconds-only pattern. On any exception the input comes back
     * unchanged.
     */
    public static Date getCurrentTimeZoneDate(final Date broadcastDate) {
        Date modifiedDate = broadcastDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH);
            TimeZone zone = Calendar.getInstance().getTimeZone();
            formatter.setTimeZone(zone);
            String formattedDate = formatter.format(broadcastDate);
            modifiedDate = formatter.parse(formattedDate);
        } catch (Exception e) {
            L.e("broadcast date error");
        }
        return modifiedDate;
    }

    /**
     * A null input gives an empty string. Otherwise the date is formatted in the default zone with
     * English month abbreviations, and the raw date is logged.
     */
    public static String getDateFromEpoch(final Long epochUTCTime) {
        String dateStr = "";
        if (epochUTCTime != null) {
            Date broadcastDate = new Date(epochUTCTime);
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                dateStr = formatter.format(broadcastDate);
            } catch (Exception e) {
                L.e("broadcast date error");
            }

            L.e("getDateFromEpoch " + broadcastDate);
        }
        return dateStr;
    }

    /**
     * Because of truncation, a time less than a day past still takes the first branch and shows 0
     * with the download days label.
     */
    public static String getAvailableTill(long timeStamp) {
        if (remainingDaysCountToTheEpoch(timeStamp) >= 0) {
            return remainingDaysCountToTheEpoch(timeStamp) + " " + AppMessages.get("label_download_days");
        } else {
            return "0" + " " + AppMessages.get("details_days");
        }
    }

    /**
     * Treats the value as a duration. Example: 3,725,000 ms is 3725 s, or 1 h 2 min 5 s, which
     * gives 1, the hour label, 2 and the minute label, each followed by a space. Seconds appear
     * only under one minute, and zero gives an empty string.
     */
    public static String getHourMinuteFormatFromEpochTime(long epochTime) {

        long totalSecs = epochTime / 1000;
        long hours = totalSecs / 3600;
        long minutes = (totalSecs % 3600) / 60;
        long seconds = totalSecs % 60;
        StringBuilder readableTimeBuilder = new StringBuilder();
        if (hours > 0) {
            readableTimeBuilder.append(hours).append(AppMessages.get("label_details_h")).append(" ");
            if (minutes > 0) {
                readableTimeBuilder.append(minutes).append(AppMessages.get("label_details_min")).append(" ");
            }
        } else {
            if (minutes > 0) {
                readableTimeBuilder.append(minutes).append(AppMessages.get("label_details_min")).append(" ");
            } else {
                if (seconds > 0) {
                    readableTimeBuilder.append(seconds).append(AppMessages.get("label_details_sec")).append(" ");
                }
            }
        }
        return readableTimeBuilder.toString();
    }


    /**
     * Current time plus offset hours, in milliseconds; a null offset fails on unboxing, and the
     * method returns null.
     */
    public static Long getCurrentTimeInEpochTime(Integer offset) throws ParseException {
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, offset);
            return calendar.getTimeInMillis();

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Computes the same value as getCurrentTimeInEpochTime.
     */
    public static Long setLowestEpochTime(Integer offset) throws ParseException {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, offset);
            return calendar.getTimeInMillis();

        } catch (Exception e) {
            return null;
        }
    }
}
