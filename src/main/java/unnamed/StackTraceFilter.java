/*
 * Maps a stack trace array to another, filtered stack trace array.
 */
package unnamed;

public interface StackTraceFilter {
    public StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
