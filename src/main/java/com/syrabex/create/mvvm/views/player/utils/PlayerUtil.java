/*
 * Formats a millisecond duration as H:MM:SS, or as M:SS with the minutes space-padded to two
 * columns when it is under an hour.
 */
package com.syrabex.create.mvvm.views.player.utils;

import java.util.Locale;

public class PlayerUtil {
    public static String stringForTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Anything over 24 hours shows as " 0:00", while 3725000 ms gives 1:02:05.
        if (hours > 24) {
            hours = 0;
            minutes = 0;
            seconds = 0;
        }

        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH, "%2d:%02d", minutes, seconds);
        }
    }
}
