/*
 * Immutable DataItem holding a string key and a string value.
 */
package unnamed;

public final class KeyValuePair implements DataItem {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String str) {
        this.key = key;
        this.value = str;
    }
}
