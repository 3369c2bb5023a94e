/*
 * Holds the content of a frame with id "CTOC": an element id, ordered and top-level flags, child
 * ids and nested frames. It supports value equality.
 */
package unnamed;

import java.util.Arrays;

public final class TableOfContentsFrame extends Frame {
    public final String[] childIds;
    public final String elementId;
    public final boolean ordered;
    public final Frame[] subFrames;
    public final boolean topLevel;

    public TableOfContentsFrame(String elementId, boolean ordered, boolean topLevel, String[] childIds, Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.ordered = ordered;
        this.topLevel = topLevel;
        this.childIds = childIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || TableOfContentsFrame.class != other.getClass()) {
            return false;
        }
        TableOfContentsFrame tableOfContentsFrame = (TableOfContentsFrame) other;
        // The arrays are compared element by element, and subFrames relies on each Frame's equals.
        // elementId must not be null, or this throws.
        return this.ordered == tableOfContentsFrame.ordered && this.topLevel == tableOfContentsFrame.topLevel && this.elementId.equals(tableOfContentsFrame.elementId) && Arrays.equals(this.childIds, tableOfContentsFrame.childIds) && Arrays.equals(this.subFrames, tableOfContentsFrame.subFrames);
    }

    @Override
    public final int hashCode() {
        // Only elementId and the two flags enter the hash, which stays consistent with equals. For
        // example, ordered true and topLevel false give ((1+527)*31+0)*31 = 507408, plus
        // elementId's hash.
        return this.elementId.hashCode() + ((((this.ordered ? 1 : 0) + 527) * 31 + (this.topLevel ? 1 : 0)) * 31);
    }
}
