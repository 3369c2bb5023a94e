/*
 * Passes remote callback outcomes to a ResultHolder. A failure passes the error from the received
 * ProtoPartD, and a success passes the stored ResultListener as the result.
 */
package unnamed;

public final class ServiceCallbackBridge extends RemoteCallbackStub
{
    public final ResultHolder callback;
    public final ResultListener listener;

    public ServiceCallbackBridge(final ResultHolder callback, final ResultListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void onFailure(final ProtoPartD protoPartD) {
        final ResultHolder callback = this.callback;
        // A null callback turns both outcomes into no-ops.
        if (callback != null) {
            callback.setFailure(protoPartD.getError());
        }
    }

    @Override
    public final void onSuccess() {
        final ResultHolder callback = this.callback;
        if (callback != null) {
            final ResultListener listener = this.listener;
            // A success is dropped with no signal when listener is null.
            if (listener != null) {
                callback.setResult(listener);
            }
        }
    }
}
