/*
 * Holds an insertion-ordered map and set alongside a lock object and a volatile closed flag, plus
 * a static helper that closes one resource.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ClosableRegistry {
    public final yn9 lock = new yn9((byte) 6);
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet keys = new LinkedHashSet<>();
    public volatile boolean closed;

    public static void closeQuietly(AutoCloseable autoCloseable) {
        // A null resource is skipped, and any exception from closing goes to the shared handler
        // instead of propagating.
        if (autoCloseable != null) {
            try {
                HashUtils.close(autoCloseable);
            } catch (Exception e) {
                SerializationErrors.handle(e);
            }
        }
    }

}
