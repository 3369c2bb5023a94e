/*
 * Holds the default logging level, LogLevel.QUIET.
 */
package unnamed;

public abstract class LogConfig {
    public static final LogLevel DEFAULT_LEVEL = LogLevel.QUIET;
}
