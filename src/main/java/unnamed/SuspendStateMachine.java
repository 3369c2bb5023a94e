/*
 * Resumption object for SuspendSteps.execute. invokeSuspend stores the value, sets the sign bit of
 * label, and calls execute again with null for its first four arguments and itself last. None of
 * the other fields is assigned in this class.
 */
package unnamed;

import java.util.List;

public final class SuspendStateMachine extends l92 {
    public StepContext scope;
    public CountryConsent consent;
    public ImageOptions imageOptions;
    public MultiTypeHandler handler;
    public List items;
    public int index;
    public int count;
    public Object result;
    public int label;

    public SuspendStateMachine(j92 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return SuspendSteps.execute(null, null, null, null, this);
    }
}
