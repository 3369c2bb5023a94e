package unnamed;

/**
 * Supplies its string by invoking the wrapped callable on each request; a failure is reported and yields null.
 */
public final class CallableStringValue extends MultiHolder {

    public final ValueCallable callable;

    public CallableStringValue(ValueCallable callable) {
        // The superclass gets false and two nulls. The name is supplied only by getName.
        super(false, null, null);
        this.callable = callable;
    }

    @Override
    public final String getName() {
        try {
            // A non-String result throws ClassCastException, which is caught, reported, and turned
            // into null.
            return (String) callable.call();
        } catch (Exception e) {
            SerializationErrors.reportException(e);
            return null;
        }
    }
}
