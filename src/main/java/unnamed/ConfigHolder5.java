/*
 * Supplies a default holder with an empty entry map and a lazily created shared instance.
 * getInstance uses double-checked locking on the volatile field: an unlocked read returns an
 * instance that already exists, and the check is repeated under the class lock so that only one
 * instance is created and published.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ConfigHolder5 {
    public static final ConfigHolder5 DEFAULT = new ConfigHolder5();
    public static volatile ConfigHolder5 instance;
    public final Map entries = Collections.EMPTY_MAP;

    public static ConfigHolder5 getDefault() {
        // reading the runtime instance makes sure its class is initialized
        ProtoRuntime runtime = ProtoRuntime.INSTANCE;
        return DEFAULT;
    }

    public static ConfigHolder5 getInstance() {
        ConfigHolder5 created;
        ConfigHolder5 current = instance;
        if (current != null) {
            return current;
        }
        synchronized (ConfigHolder5.class) {
            created = instance;
            if (created == null) {
                ProtoRuntime runtime = ProtoRuntime.INSTANCE;
                created = InfoFormatter.newHolder();
                instance = created;
            }
        }
        return created;
    }
}
