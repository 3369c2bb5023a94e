package com.syrabex.create.mvvm.util;

import java.util.List;

/**
 * Small text helpers.
 */
public class TextUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The values joined with commas, for example [a, b] gives "a,b". Null gives null.
     */
    public static String getCommaSeparatedString(List<String> values) {
        if (values == null) {
            return null;
        }
        return String.join(",", values);
    }
}
