/*
 * Primitive int iterator over an indexed source: hasNext compares the cursor with size() on every
 * call, and nextInt reads the current position, then advances the cursor by one.
 */
package unnamed;

public final class IntIndexIterator extends ck5{
    public final IntIndexSource source;
    public int index = 0;
    
    public IntIndexIterator(IntIndexSource source){
        this.source = source;
    } // constructor IntIndexIterator
    @java.lang.Override
    public final boolean hasNext() {
        return this.index < this.source
            .size();
    } // hasNext
    @java.lang.Override
    public final int nextInt() {
        return this.source
            .get(this.index++);
    } // nextInt
} // class IntIndexIterator
