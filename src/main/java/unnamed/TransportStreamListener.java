/*
 * Receives resolver errors and results and hands each one to the media controller's executor, so
 * the handling runs there rather than on the calling thread.
 */
package unnamed;

public final class TransportStreamListener extends ErrorMapper2 {

    public final MediaController2 controller;
    public final PlayerHolder holder;
    public final SettingsReader resolver;

    public TransportStreamListener(MediaController2 mediaController, PlayerHolder playerHolder, DefaultResolver resolver) {
        this.controller = mediaController;
        this.holder = playerHolder;
        // Only the resolver is required to be non-null. The other two references are stored
        // unchecked.
        Preconditions2.checkNotNull(resolver, "resolver");
        this.resolver = resolver;
    }

    @Override
    public void onError(ErrorCause errorCause) {
        // Rejects an OK status before anything is queued.
        Preconditions2.checkArgument(!errorCause.isOk(), "the error status must not be OK");
        this.controller.executor.execute(new DispatchRunnable(this, errorCause, false, (byte) 18));
    }

    @Override
    public void onResult(final ResolverResult result) {
        this.controller.executor.execute(new io.grpc.internal.a(this, result));
    }
}
