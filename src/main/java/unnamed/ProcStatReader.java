/*
 * Pairs an event logger with /proc/self/stat, the kernel's status file for the current process.
 */
package unnamed;

import java.io.File;

public final class ProcStatReader {
    public final EventLogger loader;
    public static final File PROC_STAT_FILE = new File("/proc/self/stat");
    public final File file = PROC_STAT_FILE;

    public ProcStatReader(EventLogger eventLogger) {
        this.loader = eventLogger;
    }
}
