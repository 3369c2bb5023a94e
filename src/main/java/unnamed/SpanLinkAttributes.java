/*
 * Holds the attribute map of a span link. Every instance made by the constructor carries the
 * shared empty map, and EMPTY is one such instance, built once when the class loads; toString
 * prints the map inside braces.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class SpanLinkAttributes {
    public static final SpanLinkAttributes EMPTY;
    public final Map attributes;

    static {
        Map map = Collections.EMPTY_MAP;
        EMPTY = new SpanLinkAttributes();
    }

    public SpanLinkAttributes() {
        Map map = Collections.EMPTY_MAP;
        this.attributes = map;
    }

    @Override
    public final String toString() {
        return "SpanLinkAttributes{" + this.attributes + "}";
    }
}
