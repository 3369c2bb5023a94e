/*
 * Holds a shared HashMap cache that starts empty; loading the class also reads the process UID and
 * PID and formats them with labels in its static initializer.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class ProcessConstants {
    public static final HashMap cache = new HashMap();

    static {
        new HashSet(Arrays.asList("app_update", "review"));
        new HashSet(Arrays.asList("native", "unity"));
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        HashUtils.format(uid, pid, "UID: [", "]  PID: [", "] ").concat("PlayCoreVersion");
    }
}
