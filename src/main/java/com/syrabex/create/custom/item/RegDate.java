/*
 * Holds the day, month and year split from a TextView's slash-separated text. The fields keep
 * their placeholders when the view is null or its text has fewer than three parts.
 */
package com.syrabex.create.custom.item;

import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Pattern;

public class RegDate {

    public String  year = "YYYY";
    public String month = "MM";
    public String day = "DD";
    private TextView textView;

    public RegDate(TextView tv) {
        this.textView = tv;
        if (tv == null) {
            return;
        }

        // Pattern.quote makes the slash literal, so "12/05/1990" gives day 12, month 05 and year
        // 1990.
        String[] arr = tv.getText().toString().split(Pattern.quote("/"));
        if (arr.length < 3) {
            return;
        }

        this.day = arr[0];
        this.month = arr[1];
        this.year = arr[2];
    }

    /**
     * Writes only to the view; the fields keep their parsed values.
     */
    public void setDate(String d, String m, String y) {
        if (this.textView != null) {
            this.textView.setText(String.format(Locale.ENGLISH, "%s/%s/%s", d, m, y));
        }
    }
}
