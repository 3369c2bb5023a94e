/*
 * Resumption object for a suspended emit. invokeSuspend stores the resumed value in result and
 * sets the top bit of state. It then calls collector.emit with null and itself, so emit can read
 * both fields.
 */
package unnamed;

public final class EmitContinuation5 extends Continuation2 {
    public EmitContinuation5(StateCollector stateCollector, CoroutineContinuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    public Object result;
    public int state;

    public final StateCollector collector;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
