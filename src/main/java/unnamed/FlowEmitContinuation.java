/*
 * Resumption frame for a suspending emit on MappingCollector: it stores the resumed value in
 * result and re-enters emit with a null value and itself, so the collector continues from its
 * saved label.
 */
package unnamed;

public final class FlowEmitContinuation extends l92{
    public int label;
    public Object result;
    public final MappingCollector collector;
    
    public FlowEmitContinuation(MappingCollector collector, j92 completion){
        super(completion);
        this.collector = collector;
    } // constructor FlowEmitContinuation
    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed.
        this.label |= 0x80000000;
        
        return this.collector
            .emit(null, this);
    } // invokeSuspend
} // class FlowEmitContinuation
