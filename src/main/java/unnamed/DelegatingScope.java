/*
 * Wraps another HttpResponse. Content comes from the block, and the parent call and dispatcher
 * come from the constructor. Both timestamps, the status and the protocol version are forwarded to
 * the wrapped response.
 */
package unnamed;

public final class DelegatingScope extends HttpResponse {
    public final DelegatedCall owner;
    public final HttpResponse delegate;
    public final Function1 block;
    public final ConstantsHolder dispatcher;
    public final CoroutineContext context;

    public DelegatingScope(DelegatedCall parentScope, HttpResponse delegate, Function1 block, ConstantsHolder dispatcher) {
        // Dereferences the delegate so a null one throws NullPointerException before any field is
        // set.
        delegate.getClass();
        this.owner = parentScope;
        this.delegate = delegate;
        this.block = block;
        this.dispatcher = dispatcher;
        // The coroutine context is captured once here. Later changes in the delegate's context are
        // not seen.
        this.context = delegate.getCoroutineContext();
    }

    @Override
    public final ClientCall getParentScope() {
        return this.owner;
    }

    @Override
    public final ConstantsHolder getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public final SharedStateHolder getContent() {
        // Recomputed on every call by applying block to the wrapped response. Nothing is cached,
        // so each call runs the block again.
        return (SharedStateHolder) this.block.invoke(this.delegate);
    }

    @Override
    public final HttpTimestamp getFlowA() {
        return this.delegate.getFlowA();
    }

    @Override
    public final HttpTimestamp getFlowB() {
        return this.delegate.getFlowB();
    }

    @Override
    public final HttpResponseStatus getCollector() {
        return this.delegate.getCollector();
    }

    @Override
    public final ProtocolVersion getProducer() {
        return this.delegate.getProducer();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
