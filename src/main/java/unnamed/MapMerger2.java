/*
 * Merges one ConfigMap's entries into another, copying the destination first when it is not
 * mutable.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger2 {
    public static ConfigMap mergeInto(Object destination, Object source) {
        ConfigMap configMap = (ConfigMap) destination;
        AbstractMap configMap2 = (ConfigMap) source;
        // An empty source returns destination as is, even if immutable; otherwise the result may
        // be a copy, so callers must use the return value.
        if (configMap2.isEmpty()) {
            return configMap;
        }
        if (!configMap.isMutable) {
            configMap = configMap.mutableCopy();
        }
        configMap.ensureMutable();
        if (!configMap2.isEmpty()) {
            configMap.putAll(configMap2);
        }
        return configMap;
    }
}
