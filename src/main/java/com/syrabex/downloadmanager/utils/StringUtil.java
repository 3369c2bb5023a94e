/*
 * Static helpers that treat null and whitespace-only strings alike for blank checks,
 * case-insensitive equality and substring search, plus word capitalization. The two-argument
 * contains trims and defers to the three-argument form with case sensitivity kept.
 */
package com.syrabex.downloadmanager.utils;

public class StringUtil {

    /**
     * Check the parameter if empty
     */
    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Both null gives true; exactly one null gives false.
     */
    public static boolean isEqualIgnorecase(String textA, String textB) {
        if (textA == null && textB == null) return true;
        else
            return textA != null && textA.equalsIgnoreCase(textB);
    }

    public static boolean contains(String mainText, String searchText) {
        if (mainText == null
                || searchText == null
                || mainText.trim().isEmpty()
                || searchText.trim().isEmpty()) {
            return false;
        }

        String textA = mainText.trim();
        String textB = searchText.trim();

        return contains(textA, textB, false);
    }

    public static boolean contains(String mainText, String searchText, boolean ignoreCase) {
        // A blank side returns false, so a blank search text never matches, unlike
        // String.contains.
        if (mainText == null
                || searchText == null
                || mainText.trim().isEmpty()
                || searchText.trim().isEmpty()) {
            return false;
        }

        String textA = mainText.trim();
        String textB = searchText.trim();

        if (ignoreCase) {
            // Both sides are lowercased with the default locale.
            textA = textA.toLowerCase();
            textB = textB.toLowerCase();
        }

        return textA.contains(textB);
    }

    public static String capitalizeFirstLetter(String text) {
        // Text must not be null; repeated spaces yield empty pieces that add no separator, so
        // "hELLO  world" becomes "Hello World".
        String[] splitStr = text.toLowerCase().split(" ");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < splitStr.length; i++) {
            String word = splitStr[i];
            if (i > 0 && word.length() > 0) {
                builder.append(" ");
            }
            if (word.length() > 0) {
                word = word.substring(0, 1).toUpperCase() + word.substring(1);
            }
            builder.append(word);
        }
        return builder.toString();
    }
}
