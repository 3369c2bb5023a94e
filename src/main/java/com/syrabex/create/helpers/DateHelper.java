/*
 * Converts birth dates between day, month and year parts and the "dd-MM-yyyy" strings the API
 * uses, and builds a date picker around them. A string is checked against FORMATTED_DATE before it
 * is split. Invalid input falls back to empty parts, or for the picker to a date eighteen years
 * before today. Picker results are passed through a Calendar and the shared formatter, so their
 * parts come out zero-padded. All state is static.
 */
package com.syrabex.create.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syrabex.create.utils.InputValidationUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import laola1.wrc.R;

public class DateHelper {
    /**
     * Returned by fromFormattedString for strings that do not match; its fields are final, so
     * sharing one instance is harmless.
     */
    private static final YearMonthDay EMPTYYMD = new YearMonthDay();
    private static InputValidationUtil inputValidationUtil = new InputValidationUtil();

    public static class YearMonthDay {
        private final String year;
        private final String month;
        private final String day;

        YearMonthDay(String year, String month, String day) {
            this.day = day;
            this.year = year;
            this.month = month;
        }

        YearMonthDay(TextView yearTV, TextView monthTV, TextView dayTV) {
            this(inputValidationUtil.getText(yearTV),
                    inputValidationUtil.getText(monthTV),
                    inputValidationUtil.getText(dayTV));
        }

        /**
         * Expects the day-first order that split produces: ["05","03","1990"] gives day 05, month
         * 03 and year 1990.
         */
        YearMonthDay(String[] splittedDate) {
            this(splittedDate[2], splittedDate[1], splittedDate[0]);
        }

        YearMonthDay() {
            this.year = "";
            this.month = "";
            this.day = "";
        }

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        @Override
        public String toString() {
            // Produces API order, day first, with no padding or checks, so
            // formatForApi("1990","3","5") returns "5-3-1990".
            return day + "-" + month + "-" + year;
        }
    }

    private static final String FORMAT_API = "dd-MM-yyyy";
    /**
     * Fixed to Locale.US so the output does not follow the default locale that LanguageHelper
     * changes.
     */
    private static final DateFormat FORMAT = new SimpleDateFormat(FORMAT_API, Locale.US);
    /**
     * Requires exactly two, two and four digits: "05-03-1990" matches, but "5-3-1990" does not.
     * Each "?" only makes its quantifier lazy and does not change what matches.
     */
    private static Pattern FORMATTED_DATE = Pattern.compile("^\\d{2}?-\\d{2}?-\\d{4}?$");

    private DateHelper() {
        // All static methods
    }

    public static String format(Date date) {
        return FORMAT.format(date);
    }

    public static YearMonthDay fromFormattedString(String formatted) {
        return checkFormatted(formatted) ? new YearMonthDay(split(formatted)) : EMPTYYMD;
    }

    public static String getFormattedForMyAccountView(String toFormat) {
        return (!checkFormatted(toFormat)) ? "" : toFormat;
    }

    public static String formatForApi(TextView year, TextView month, TextView day) {
        return new YearMonthDay(year, month, day).toString();
    }

    public static String formatForApi(String year, String month, String day) {
        return new YearMonthDay(year, month, day).toString();
    }

    public static YearMonthDay getDefaultBirthday() {
        return formatAndSplit(getDefaultBirthdayCalendar());
    }

    private static Calendar getDefaultBirthdayCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        return calendar;
    }

    /**
     * DateFormat parses leniently by default, so out-of-range parts such as month 13 roll over
     * into the next year. Only unparsable text, such as empty parts, falls back to the default
     * birthday.
     */
    private static Date getDateForPicker(YearMonthDay yearMonthDayText) {
        try {
            return FORMAT.parse(yearMonthDayText.toString());
        } catch (ParseException e) {
            return getDefaultBirthdayCalendar().getTime();
        }
    }

    public static DatePickerDialog getDatePickerDialog(Context context, TextView yearTV, TextView monthTV, TextView dayTV) {
        return getDatePickerDialog(context, inputValidationUtil.getText(yearTV), inputValidationUtil.getText(monthTV), inputValidationUtil.getText(dayTV));
    }

    /**
     * The parameters are strings despite their names. Calendar's zero-based month is what
     * DatePickerDialog expects. No listener is attached, so the caller must read the picker
     * itself, for example with getChosenDate.
     */
    public static DatePickerDialog getDatePickerDialog(Context context, String yearTV, String monthTV, String dayTV) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateForPicker(new YearMonthDay(yearTV, monthTV, dayTV)));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(context,
                R.style.DatePickerTheme,
                null,
                year, month, day);

    }

    /**
     * The picker's month is zero-based, as Calendar.set expects, and formatting turns it one-based
     * and padded. A picker set to 1990, month 2, day 5 gives day "05", month "03" and year "1990".
     */
    public static YearMonthDay getChosenDate(DatePicker picker) {
        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return formatAndSplit(calendar);
    }

    public static String[] split(String toSplit) {
        return toSplit.split("-");
    }

    private static boolean checkFormatted(String date) {
        return FORMATTED_DATE.matcher(date).matches();
    }

    private static YearMonthDay formatAndSplit(Date date) {
        String formatted = DateHelper.format(date);
        String[] splittedDate = DateHelper.split(formatted);
        return new YearMonthDay(splittedDate);
    }

    private static YearMonthDay formatAndSplit(Calendar calendar) {
        return formatAndSplit(calendar.getTime());
    }

    /**
     * Subtracts years only and ignores month and day, so a year 25 below the current one gives
     * "25". Non-numeric, empty or null input makes parseInt throw NumberFormatException, so the
     * method returns null.
     */
    public static String getAge(String years) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        try {
            return String.valueOf(currentYear - Integer.parseInt(years));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
