/*
 * Enum of tag styles, each holding a key prefix whose length getPrefixLength reports.
 */
package unnamed;

public enum PropagationTagStyle {
    DATADOG("_dd.p."),
    W3C("t.");

    /**
     * values() is called only once here, so getCachedValues hands every caller this same array,
     * and a change made by one caller is seen by all.
     */
    private static final PropagationTagStyle[] cachedValues = values();
    private static final int numValues = cachedValues.length;
    private final String prefix;

    PropagationTagStyle(String str) {
        this.prefix = str;
    }

    public static PropagationTagStyle[] getCachedValues() {
        return cachedValues;
    }

    public static int getNumValues() {
        return numValues;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final int getPrefixLength() {
        return this.prefix.length();
    }
}
