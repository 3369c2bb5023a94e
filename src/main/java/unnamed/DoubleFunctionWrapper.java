/*
 * Forwards both double transforms to a settable delegate, which must be assigned before any call.
 */
package unnamed;

public final class DoubleFunctionWrapper
        extends DoubleFunctionBase  {
    public DoubleTransform delegate;

    @Override
    public final double applySecond(double input) {
        return delegate.applySecond(input);
    }

    @Override
    public final double applyFirst(double x) {
        return delegate.applyFirst(x);
    }
}
