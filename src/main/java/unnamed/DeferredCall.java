/*
 * Runnable that hands a request to a target. run always calls prepareRequest first and then
 * dispatch with the stored delay and notify flag, so the target receives a prepared request.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final byte mode;
    public final DeferredRequest request;
    public final long delayMillis;
    public final boolean notify;
    public final DeferredTarget target;

    public DeferredCall(DeferredTarget target, DeferredRequest request, long delayMillis, boolean notify, byte mode) {
        this.mode = mode;
        this.request = request;
        this.delayMillis = delayMillis;
        this.notify = notify;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long delayMillis = this.delayMillis;
        boolean notify = this.notify;
        DeferredRequest deferredRequest = this.request;
        DeferredTarget deferredTarget = this.target;
        // Mode 0 and every other value run the same two calls in the same order.
        switch (this.mode) {
            case 0:
                deferredTarget.prepareRequest(deferredRequest);
                deferredTarget.dispatch(deferredRequest, delayMillis, notify);
                return;
            default:
                deferredTarget.prepareRequest(deferredRequest);
                deferredTarget.dispatch(deferredRequest, delayMillis, notify);
                return;
        }
    }
}
