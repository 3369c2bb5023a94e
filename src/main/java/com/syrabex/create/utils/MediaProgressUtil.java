/*
 * Stores each media item's playback position and length in a private SharedPreferences file under
 * id-prefixed keys. It formats the remaining time for display. Every accessor treats a null or
 * blank id as absent and returns 0 or "".
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Helper class for saving/loading media playback positions
 */
public class MediaProgressUtil {

    private static final String FILE_PLAYBACK_PROGRESS = "player_progress";

    /**
     * Progress and length keys use different prefixes, so both values for one id live side by side
     * in the same file.
     */
    private static final String KEY_PROGRESS_PREFIX = "KEY_PROGRESS_PREFIX_";
    private static final String KEY_LENGTH_PREFIX = "KEY_LENGTH_PREFIX";
    private SharedPreferences prefs;

    public MediaProgressUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_PLAYBACK_PROGRESS, Context.MODE_PRIVATE);
    }

    /**
     * Nothing is stored without a length; a null progress is stored as 0. apply() writes to disk
     * asynchronously.
     */
    public void setPlaybackProgress(String id, Integer progress, Integer length) {
        if (prefs == null || id == null || id.trim().isEmpty() || length == null)
            return;
        if (progress == null)
            progress = 0;

        prefs.edit()
                .putInt(KEY_PROGRESS_PREFIX + id, progress)
                .putInt(KEY_LENGTH_PREFIX + id, length)
                .apply();
    }

    public int getProgress(String id) {
        if (prefs == null || id == null || id.trim().isEmpty())
            return 0;
        return prefs.getInt(KEY_PROGRESS_PREFIX + id, 0);
    }

    public int getLength(String id) {
        if (prefs == null || id == null || id.trim().isEmpty())
            return 0;
        return prefs.getInt(KEY_LENGTH_PREFIX + id, 0);
    }

    /**
     * Returns "" when no length is stored or the saved position is past the end. Otherwise the
     * difference is formatted by secToTime as seconds.
     */
    public String getTimeLeft(String id) {
        if (prefs == null || id == null || id.trim().isEmpty())
            return "";

        final int progress = prefs.getInt(KEY_PROGRESS_PREFIX + id, 0);
        final int length = prefs.getInt(KEY_LENGTH_PREFIX + id, 0);
        if (length == 0 || progress > length)
            return "";

        return secToTime(((int) (length - progress)));
    }

    public void clearAll() {
        if (prefs != null) {
            prefs.edit()
                    .clear()
                    .apply();
        }
    }

    /**
     * Examples: 45 gives "45s", 125 gives "02:05s", 3725 gives "01:02:05s", and 90061 gives "1
     * days 01:01:01s".
     */
    public static String secToTime(int sec) {
        int seconds = sec % 60;
        int minutes = sec / 60;
        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes = minutes % 60;
            if (hours >= 24) {
                int days = hours / 24;
                hours = hours % 24;
                return String.format(Locale.ENGLISH, "%d days %02d:%02d:%02ds", days, hours, minutes, seconds);
            }
            return String.format(Locale.ENGLISH, "%02d:%02d:%02ds", hours, minutes, seconds);
        }

        if (minutes == 0) {
            return seconds + "s";
        }

        return String.format(Locale.ENGLISH, "%02d:%02ds", minutes, seconds);
    }

}
