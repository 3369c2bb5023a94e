/*
 * Chains two iterators so that the primary is drained before the secondary. Mode 0 wraps each
 * element in a PathKey: primary Integers become their decimal text and secondary elements are
 * taken as strings. Mode 1 returns the elements unchanged.
 */
package unnamed;

import java.util.Iterator;

public final class MergedIterator implements Iterator {
    public final Iterator primary;
    public final Iterator secondary;
    public final byte mode;

    public MergedIterator(KeySource content, Iterator trees, Iterator strings) {
        this.mode = 0;
        this.primary = trees;
        this.secondary = strings;
    }

    public MergedIterator(Iterator primary, Iterator secondary) {
        this.mode = 1;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.primary.hasNext() || this.secondary.hasNext();
            default:
                return this.primary.hasNext() || this.secondary.hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 0: {
                PathKey key;
                if (this.primary.hasNext()) {
                    key = new PathKey(((Integer) this.primary.next()).toString());
                } else if (this.secondary.hasNext()) {
                    key = new PathKey((String) this.secondary.next());
                } else {
                    // Both sources are exhausted here, and the error helper is called before
                    // anything is returned.
                    Errors.noSuchElement();
                    key = null;
                }
                return key;
            }
            default:
                // With both sources exhausted this defers to secondary.next(), so end-of-iteration
                // behavior is the secondary iterator's own.
                return this.primary.hasNext() ? this.primary.next() : this.secondary.next();
        }
    }
}
