/*
 * Resumption frame for IndexingCollector.emit: invokeSuspend stores the result, sets the sign bit
 * of label, and re-enters emit with this frame as its continuation.
 */
package unnamed;

public final class IndexingEmitContinuation extends SuspendFrame {
    public int label;
    public Object result;
    public final IndexingCollector owner;

    public IndexingEmitContinuation(IndexingCollector owner, Resumable continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // unnamed.SuspendFrame
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
