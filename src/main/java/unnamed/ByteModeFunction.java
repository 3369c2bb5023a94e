/*
 * UnaryFunction that casts its argument to ResponseInput, so any other type fails the cast, and
 * returns the stored SharedStateHolder in every mode; mode 0 also null-checks the argument first.
 */
package unnamed;

public final class ByteModeFunction implements UnaryFunction {
    public final byte mode;
    public final SharedStateHolder source;

    public ByteModeFunction(SharedStateHolder source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        byte b = this.mode;
        ResponseInput it = (ResponseInput) obj;
        switch (b) {
            case 0:
                it.getClass();
                return this.source;
            default:
                return this.source;
        }
    }
}
