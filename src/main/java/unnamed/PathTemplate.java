/*
 * Mutable parsing state holding a segment list, an index and a state byte starting at 0, plus
 * shared splitters on ':' and '*'.
 */
package unnamed;

import java.util.ArrayList;

public final class PathTemplate {
    public static final CharSeparator colonSplitter = CharSeparator.forChar(':');
    public static final CharSeparator starSplitter = CharSeparator.forChar('*');

    public int index;
    public final ArrayList segments;
    public byte state;

    public PathTemplate() {
        this.segments = new ArrayList();
        this.state = (byte) 0;
    }
}
