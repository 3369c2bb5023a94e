/*
 * Writes messages to the Android log under the tag "Ads", with one method per level and a
 * Throwable overload for most levels. Each call first asks isLoggable whether its level passes.
 * Verbose logging also needs VERBOSE_FLAG to be true. The single-message overloads split any text
 * longer than 4000 characters using LOG_SPLITTER's iterator and log each chunk in turn.
 * logException adds a caller line number through appendCallerLine and then goes through
 * logWarning.
 */
package unnamed;

import android.util.Log;

import java.util.Iterator;

public abstract class AdsLogger {
    // Messages over 4000 characters are logged in chunks; later chunks use the "Ads-cont" tag.
    public static final LineSplitter LOG_SPLITTER = new LineSplitter(new SplitRule((byte) 5), (byte) 8);

    public static void logVerbose(String str) {
        if (isVerboseEnabled()) {
            // Null, or text of at most 4000 characters (e.g. exactly 4000), is one Log.v call;
            // 4001 characters and up are split. A null message reaches Log.v as is.
            if (str == null || str.length() <= 4000) {
                Log.v("Ads", str);
                return;
            }
            // The splitter's strategy field is cast to SplitStrategy, whose iterator walks str
            // under LOG_SPLITTER's rules and yields the chunks in order.
            Iterator iterator = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
            boolean first = true;
            while (iterator.hasNext()) {
                String chunk = (String) iterator.next();
                if (first) {
                    Log.v("Ads", chunk);
                } else {
                    Log.v("Ads-cont", chunk);
                }
                // Cleared after the first chunk is written, so the branch above picks the
                // continuation tag for every later chunk.
                first = false;
            }
        }
    }

    public static void logVerbose(String msg, Throwable throwable) {
        if (isVerboseEnabled()) {
            Log.v("Ads", msg, throwable);
        }
    }

    /**
     * Level 2 is VERBOSE. The && short-circuits, so the flag is read only when the tag already
     * allows verbose output. The flag value is unboxed, so it must be a non-null Boolean.
     */
    public static boolean isVerboseEnabled() {
        return isLoggable(2) && ((Boolean) FlagRegistry.VERBOSE_FLAG.get()).booleanValue();
    }

    public static String appendCallerLine(String msg) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length >= 4) {
            StackTraceElement caller = stackTrace[3];
            StringBuilder sb = new StringBuilder(msg);
            sb.append(" @");
            sb.append(caller.getLineNumber());
            return sb.toString();
        }
        return msg;
    }

    /**
     * Level 3 is DEBUG. Unlike verbose, no flag is consulted, only the tag's log level.
     */
    public static void logDebug(String str) {
        if (isLoggable(3)) {
            if (str.length() <= 4000) {
                Log.d("Ads", str);
                return;
            }
            Iterator iterator = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
            boolean first = true;
            while (iterator.hasNext()) {
                String chunk = (String) iterator.next();
                if (first) {
                    Log.d("Ads", chunk);
                } else {
                    Log.d("Ads-cont", chunk);
                }
                first = false;
            }
        }
    }

    public static void logDebug(String msg, Throwable throwable) {
        if (isLoggable(3)) {
            Log.d("Ads", msg, throwable);
        }
    }

    /**
     * Level 6 is ERROR, which isLoggable always allows. Only a non-null message longer than 4000
     * characters is split; every other message, null included, is one Log.e call under "Ads".
     */
    public static void logError(String str) {
        if (isLoggable(6)) {
            if (str != null && str.length() > 4000) {
                Iterator iterator = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
                boolean first = true;
                while (iterator.hasNext()) {
                    String chunk = (String) iterator.next();
                    if (first) {
                        Log.e("Ads", chunk);
                    } else {
                        Log.e("Ads-cont", chunk);
                    }
                    first = false;
                }
                return;
            }
            Log.e("Ads", str);
        }
    }

    public static void logError(String msg, Throwable throwable) {
        if (isLoggable(6)) {
            Log.e("Ads", msg, throwable);
        }
    }

    /**
     * Level 4 is INFO. A message of at most 4000 characters is one Log.i call; longer ones are
     * chunked as in logVerbose.
     */
    public static void logInfo(String str) {
        if (isLoggable(4)) {
            if (str.length() <= 4000) {
                Log.i("Ads", str);
                return;
            }
            Iterator iterator = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
            boolean first = true;
            while (iterator.hasNext()) {
                String chunk = (String) iterator.next();
                if (first) {
                    Log.i("Ads", chunk);
                } else {
                    Log.i("Ads-cont", chunk);
                }
                first = false;
            }
        }
    }

    /**
     * Level 5 is WARN, so this check always passes. Null or short messages go out in one Log.w
     * call.
     */
    public static void logWarning(String str) {
        if (isLoggable(5)) {
            if (str == null || str.length() <= 4000) {
                Log.w("Ads", str);
                return;
            }
            Iterator iterator = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
            boolean first = true;
            while (iterator.hasNext()) {
                String chunk = (String) iterator.next();
                if (first) {
                    Log.w("Ads", chunk);
                } else {
                    Log.w("Ads-cont", chunk);
                }
                first = false;
            }
        }
    }

    public static void logWarning(String msg, Throwable throwable) {
        if (isLoggable(5)) {
            Log.w("Ads", msg, throwable);
        }
    }

    /**
     * Both branches add the caller line. A null exc picks the single-argument logWarning, which
     * may chunk a long message. A non-null one keeps the stack trace through the Throwable
     * overload, which does not split.
     */
    public static void logException(String str, Exception exc) {
        if (isLoggable(5)) {
            if (exc != null) {
                logWarning(appendCallerLine(str), exc);
            } else {
                logWarning(appendCallerLine(str));
            }
        }
    }

    /**
     * Levels 5 and up (WARN, ERROR) return true without asking the system, so the tag's configured
     * level never filters them. Lower levels defer to Log.isLoggable for "Ads"; e.g. isLoggable(3)
     * is true only when the tag is set to DEBUG or VERBOSE.
     */
    public static boolean isLoggable(int logLevel) {
        return logLevel >= 5 || Log.isLoggable("Ads", logLevel);
    }
}
