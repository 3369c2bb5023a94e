/*
 * Holds one WrappedTarget in a final field set at construction.
 */
package unnamed;

public final class WrapperHolder {
    public final WrappedTarget delegate;

    public WrapperHolder(final WrappedTarget delegate) {
        this.delegate = delegate;
    }
}
