package unnamed;

/**
 * Abstract base holding a non-null primary state; subclasses supply the current value, emission,
 * collection and transformation of it.
 */
public abstract class TransformingState implements fc2 {

    public final Object primaryState;

    public TransformingState(Object primary) {
        // Throws NullPointerException on null.
        primary.getClass();
        this.primaryState = primary;
    }

    public abstract Object current();
    public abstract Object emit(Continuation continuation, Object transformedState);
    public abstract Object collect(Continuation continuation);
    public abstract Object transform(Object primarySyncData, Continuation2 continuation2);
}
