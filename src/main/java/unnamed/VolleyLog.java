/*
 * Logging helpers under the "Volley" tag. error and debug always log, while verbose logs only when
 * DEBUG is set, and all three prefix their messages through buildMessage.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public abstract class VolleyLog {
    /**
     * Read once at class initialisation, so later changes to the log level do not affect verbose.
     */
    public static final boolean DEBUG = Log.isLoggable("Volley", Log.VERBOSE);

    public static final String CLASS_NAME = VolleyLog.class.getName();

    // Prefixes the formatted message with the thread id and the first caller outside this class.
    public static String buildMessage(String format, Object... args) {
        // Locale.US keeps number and decimal formatting independent of the device locale.
        String msg = String.format(Locale.US, format, args);

        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        // Starting at 2 skips the first two frames, then any frames of this class; for example,
        // "a.b.Outer$Inner" is shortened to "Inner".
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(CLASS_NAME)) {
                String clazz = trace[i].getClassName();
                clazz = clazz.substring(clazz.lastIndexOf('.') + 1);
                clazz = clazz.substring(clazz.lastIndexOf('$') + 1);

                caller = clazz + "." + trace[i].getMethodName();
                break;
            }
        }
        // For example, thread 12 calling Foo.bar with message "x" yields "[12] Foo.bar: x".
        return StringBuilderUtil.appendTwoStrings(
                new StringBuilder()
                        .append("[")
                        .append(Thread.currentThread().getId())
                        .append("] ")
                        .append(caller),
                ": ",
                msg);
    }

    public static void error(String format, Object... args) {
        Log.e("Volley", buildMessage(format, args));
    }

    public static void verbose(String format, Object... args) {
        if (DEBUG) {
            Log.v("Volley", buildMessage(format, args));
        }
    }

    public static void debug(String format, Object... args) {
        Log.d("Volley", buildMessage(format, args));
    }
}
