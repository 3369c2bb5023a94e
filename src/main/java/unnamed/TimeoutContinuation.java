package unnamed;

public final class TimeoutContinuation extends l92{
    public SharedStateHolder holder;
    public long time;
    public long deadline;
    public Object result;
    public int label;
    
    public TimeoutContinuation(j92 completion){
        super(completion);
    } // constructor TimeoutContinuation
    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        // The result is stored before re-entering collect, so the resumed call can read it from
        // this continuation.
        this.result = obj;
        // Sign bit marks the continuation as resumed.
        this.label |= 0x80000000;
        
        // Re-enters collect with null and 0L, passing this continuation so collect can resume from
        // label.
        return TimeoutCollector.collect(null, 0L, this);
    } // invokeSuspend
} // class TimeoutContinuation
