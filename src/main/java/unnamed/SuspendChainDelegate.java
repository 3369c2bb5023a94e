/*
 * Resumption object for FocusDelayer.awaitFocus. invokeSuspend stores the resumed value in result,
 * sets the sign bit of label while keeping its lower bits, and calls awaitFocus again with itself.
 */
package unnamed;

public final class SuspendChainDelegate extends l92 {
    public Object result;
    public final FocusDelayer target;
    public int label;

    public SuspendChainDelegate(FocusDelayer focusDelayer, l92 continuation) {
        super(continuation);
        this.target = focusDelayer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.target.awaitFocus(this);
    }
}
