/*
 * Builds styled text in which the part between brace markers gets a bold typeface and the text
 * around it gets a light one, or the whole text gets the regular typeface. The three-string
 * overload wraps one argument in the markers and hands off to the overload that parses markers.
 * Typefaces are loaded from AppFonts on the first call into static fields and reused by later
 * calls.
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.syrabex.create.custom.CustomTypefaceSpan;
import com.syrabex.create.utils.AppFonts;

public class TextFontHelper {

    /**
     * These modes choose which argument the three-string overload wraps. MODE_REGULAR styles the
     * whole text with the regular face and ignores the marker positions.
     */
    public static final int MODE_BOLD_FIRST = 0;
    public static final int MODE_LIGHT_FIRST = 1;
    public static final int MODE_REGULAR = 2;

    /**
     * Every marker is removed from the output, but only the first opening and first closing brace
     * set the span positions.
     */
    private static final String BOLD_START = "{";
    private static final String BOLD_END = "}";

    private static Typeface light;
    private static Typeface bold;
    private static Typeface regular;

    private TextFontHelper() {
    }

    public static SpannableStringBuilder formatText(Context context, String text) {
        return formatText(context, text, MODE_BOLD_FIRST);
    }

    public static SpannableStringBuilder formatText(Context context, String text, int mode) {
        // Fonts load lazily; regular is filled in the same block, so it is loaded whenever the
        // other two are.
        if (light == null || bold == null) {
            AppFonts appFonts = new AppFonts(context.getApplicationContext());
            light = appFonts.getMontserrat_Light();
            bold = appFonts.getMontserrat_Bold();
            regular = appFonts.getMontserrat_Regular();
        }

        // Positions are found in stages: the opening brace in the raw text, and the closing brace
        // after the opening ones are removed. For example, "ab{cd}ef" gives boldStart 2, then
        // "abcd}ef" gives boldEnd 4, and the output "abcdef" has "cd" in bold.
        int boldStart = text.indexOf(BOLD_START);
        String strippedBold = text.replace(BOLD_START, "");
        int boldEnd = strippedBold.indexOf(BOLD_END);
        String boldStripped = strippedBold.replace(BOLD_END, "");

        boldEnd = Math.min(boldEnd, boldStripped.length());

        SpannableStringBuilder formattedString = new SpannableStringBuilder(boldStripped);
        // With no closing brace, the text comes back stripped of markers and without spans.
        if (boldEnd < 0) {
            return formattedString;
        }
        if (mode == MODE_REGULAR) {
            formattedString.setSpan(new CustomTypefaceSpan("", TextFontHelper.regular), 0, boldStripped.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {

            // A leading light span is added only when bold does not start at index 0, and a
            // trailing one only when bold does not reach the end.
            if (boldStart != 0) {
                formattedString.setSpan(new CustomTypefaceSpan("", TextFontHelper.light), 0, boldStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            formattedString.setSpan(new CustomTypefaceSpan("", TextFontHelper.bold), boldStart, boldEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (boldEnd != boldStripped.length()) {
                formattedString.setSpan(new CustomTypefaceSpan("", TextFontHelper.light), boldEnd, boldStripped.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return formattedString;
    }

    public static SpannableStringBuilder formatText(Context context, String firstString, String boldString, int mode) {
        // In MODE_BOLD_FIRST the first string is bold; every other mode wraps the second. For
        // example, ("Hello ", "World", MODE_LIGHT_FIRST) becomes "Hello {World}".
        if (mode == MODE_BOLD_FIRST) {
            return formatText(context, BOLD_START + firstString + BOLD_END + boldString, mode);
        } else if (mode == MODE_LIGHT_FIRST) {
            return formatText(context, firstString + BOLD_START + boldString + BOLD_END, mode);
        } else {
            return formatText(context, firstString + BOLD_START + boldString + BOLD_END, mode);
        }
    }
}
