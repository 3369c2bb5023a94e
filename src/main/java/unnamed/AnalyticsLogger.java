/*
 * Collects analytics log messages, hands each one to the registered listeners as a timestamped
 * LogEntry, and then writes it to Timber under a tag that starts with Rbak-analytics. The
 * configured level gates error, info and verbose output. Warning and both debug methods always
 * emit. Listeners are added through addHandler, and every emitting method calls dispatch before it
 * writes to Timber.
 */
package unnamed;

import com.dorrilix.analytics.models.LogEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Internal log collector that forwards entries to the tagged log output and registered handlers.
 */
public final class AnalyticsLogger implements StorageProvider {
    public final LogLevel level;
    /**
     * Listeners in registration order; adding the same listener twice keeps a single entry, so it
     * is not notified twice.
     */
    public final LinkedHashSet handlers;

    public AnalyticsLogger(LogLevel level) {
        this.level = level;
        this.handlers = new LinkedHashSet();
    }

    @Override
    public void error(Throwable throwable) {
        // Throws NullPointerException for a null throwable before anything is logged.
        throwable.getClass();
        String message = throwable.getMessage();
        if (message == null) {
            message = "Unknown error";
        }

        String formatted = formatMessage(message, null);

        // Emits only when the configured level is declared at or after ERROR in LogLevel;
        // otherwise the call is silently dropped.
        if (this.level.ordinal() >= LogLevel.ERROR.ordinal()) {
            dispatch(LogSeverity.ERROR, formatted);
            Timber.Forest timber = Timber.Forest;
            // A Timber tag applies only to the next log call, so it is set right before each call.
            timber.tag("Rbak-analytics");
            timber.e(throwable, formatted);
        }
    }

    @Override
    public void logError(String message) {
        String formatted = formatMessage(message, null);

        if (this.level.ordinal() >= LogLevel.ERROR.ordinal()) {
            dispatch(LogSeverity.ERROR, formatted);
            Timber.Forest timber = Timber.Forest;
            timber.tag("Rbak-analytics");
            timber.e(formatted);
        }
    }

    @Override
    public void info(String message, Map map) {
        String formatted = formatMessage(message, map);

        if (this.level.ordinal() >= LogLevel.BASIC.ordinal()) {
            dispatch(LogSeverity.INFO, formatted);
            Timber.Forest timber = Timber.Forest;
            timber.tag("Rbak-analytics");
            timber.i(formatted);
        }
    }

    @Override
    public void verbose(String message, String tagSuffix) {
        message.getClass();

        // Only levels declared at or after PAYLOAD pass. The message is sent without a map prefix
        // and reaches listeners as DEBUG.
        if (this.level.compareTo(LogLevel.PAYLOAD) >= 0) {
            dispatch(LogSeverity.DEBUG, message);

            String tag = "Rbak-analytics";
            // A suffix such as net gives the tag Rbak-analytics-net; a null suffix keeps the base
            // tag.
            if (tagSuffix != null) {
                tag = "Rbak-analytics-" + tagSuffix;
            }
            Timber.Forest timber = Timber.Forest;
            timber.tag(tag);
            timber.v(message);
        }
    }

    @Override
    public void warning(String message) {
        // Unlike error and info, warnings are not checked against the configured level.
        String formatted = formatMessage(message, null);

        dispatch(LogSeverity.WARNING, formatted);
        Timber.Forest timber = Timber.Forest;
        timber.tag("Rbak-analytics");
        timber.w(formatted);
    }

    @Override
    public void debugWith(String message, Map map) {
        String formatted = formatMessage(message, map);

        dispatch(LogSeverity.DEBUG, formatted);
        Timber.Forest timber = Timber.Forest;
        timber.tag("Rbak-analytics");
        timber.d(formatted);
    }

    @Override
    public void debug(String tag, String message) {
        String formatted = formatMessage(message, null);

        dispatch(LogSeverity.DEBUG, formatted);
        Timber.Forest timber = Timber.Forest;
        timber.tag(tag);
        timber.d(formatted);
    }

    @Override
    public void addHandler(AnalyticsLogListener analyticsLogListener) {
        analyticsLogListener.getClass();

        this.handlers.add(analyticsLogListener);
    }

    /**
     * Builds a separate LogEntry for each listener, each with its own generated id and the current
     * time, and calls the listeners in the order they were added.
     */
    public final void dispatch(LogSeverity logSeverity, String message) {
        Iterator iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            // Every registered handler is an AnalyticsLogListener.
            AnalyticsLogListener listener = (AnalyticsLogListener) iterator.next();
            // A null listener, severity or message throws NullPointerException here, which stops
            // delivery to the remaining listeners.
            listener.getClass();
            logSeverity.getClass();
            message.getClass();

            // A new formatter is created for every entry; the timestamp holds only the time of
            // day, for example 14:03:07.250.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "HH:mm:ss.SSS",
                    Locale.getDefault()
            );

            String timestamp = formatter.format(new Date());
            LogEntry entry = new LogEntry(
                IdGenerator.INSTANCE.generateId(),
                timestamp,
                logSeverity, message
            );

            listener.log(entry);
        }
    }

    /**
     * With a map, its toString goes in parentheses before the message, so {screen=home} and opened
     * give ({screen=home}) : opened; a null map returns the message unchanged.
     */
    public static String formatMessage(String message, Map map) {
        String suffix;
        if (map != null) {
            suffix = map.toString();
        } else {
            suffix = null;
        }

        if (suffix == null) {
            return message;
        }

        return "(" + suffix + ") : " + message;
    }
}
