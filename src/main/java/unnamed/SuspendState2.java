/*
 * Continuation for TextLoader.load: when resumed it stores the result, sets the sign bit of label
 * and calls load again with itself.
 */
package unnamed;

public final class SuspendState2 extends l92 {

    public int label;
    public Object result;
    public final TextLoader owner;

    public SuspendState2(final TextLoader owner, final j92 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
