/*
 * Wraps either a ListenerRegistry (type 0) or a ConfigRequest (any other type) and forwards both
 * the handle lookup and register calls to it unchanged.
 */
package unnamed;

public final class ForwardingSource implements Registrar, Listener {
    public final byte type;
    public final Object delegate;

    /**
     * The delegate must match the type byte, or the casts in both methods throw
     * ClassCastException.
     */
    public ForwardingSource(Object obj, byte b) {
        this.type = b;
        this.delegate = obj;
    }

    @Override // unnamed.Listener
    public final DatabaseConnection getHandle() {
        switch (this.type) {
            case 0:
                return ((ListenerRegistry) this.delegate).handle;
            default:
                return ((ConfigRequest) this.delegate).handle;
        }
    }

    @Override // unnamed.Registrar
    public final Object register(String topic, UnaryFunction node, SuspendFrame completion) {
        switch (this.type) {
            case 0:
                return ((ListenerRegistry) this.delegate).register(topic, node, completion);
            default:
                return ((ConfigRequest) this.delegate).register(topic, node, completion);
        }
    }
}
