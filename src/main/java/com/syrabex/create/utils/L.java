package com.syrabex.create.utils;

import android.util.Log;

/**
 * The app's short logger: everything goes to Logcat at error level under one tag, or under the
 * caller's tag when one is given.
 */
public class L {
    private static final String TAG = "Create";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
