/*
 * Immutable request record holding a state holder, a tagged dispatcher, binding info and an
 * integer id; getState and getBinding expose two of them.
 */
package unnamed;

public final class RequestState extends RequestBase {
    public final BindingInfo binding;
    public final Integer id;
    public final RequestStateHolder state;
    public final TaggedDispatcher dispatcher;

    public RequestState(RequestStateHolder state, TaggedDispatcher dispatcher, BindingInfo binding, Integer id) {
        this.state = state;
        this.dispatcher = dispatcher;
        this.binding = binding;
        this.id = id;
    }

    @Override
    public final StateHolder getState() {
        return this.state;
    }

    @Override
    public final BindingInfo getBinding() {
        return this.binding;
    }
}
