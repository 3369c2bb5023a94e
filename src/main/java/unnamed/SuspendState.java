/*
 * Continuation for ValuesCollector.collect: when resumed it stores the result, sets the sign bit
 * of label and calls collect again with null and itself.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuspendState extends l92 {

    public int label;
    public Object result;
    public LinkedHashMap values;
    public ValuesCollector state;
    public final ValuesCollector owner;

    public SuspendState(final ValuesCollector owner, final l92 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
