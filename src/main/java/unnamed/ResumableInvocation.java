/*
 * Serves as the continuation for services.fetchInstallationId: on resumption it stores the resumed
 * value in result and calls back in with itself.
 */
package unnamed;

public final class ResumableInvocation extends Continuation2 {

    public Object savedState;

    public Object result;

    public int label;

    public final SharedServices services;

    public ResumableInvocation(final SharedServices services, final Continuation2 completion) {
        super(completion);
        this.services = services;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.result = value;
        // Flag marks "this is the continuation, not a fresh call".
        this.label |= Integer.MIN_VALUE;

        return this.services.fetchInstallationId(null, this);
    }
}
