/*
 * Converter whose mode picks its behavior. Mode 0 returns a new AsyncResult that transforms source
 * asynchronously through a ChainedConversion holding this function and the input, run on
 * ExecutorHolder.DEFAULT. Every other mode ignores the input and returns source itself.
 */
package unnamed;

public final class ResultFunction implements Converter {
    public final byte mode;
    public final AsyncResult source;

    public ResultFunction(AsyncResult source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // unnamed.Converter
    public final AsyncResult convert(Object obj) {
        byte b = this.mode;
        AsyncResult asyncResult = this.source;
        switch (b) {
            case 0:
                return FutureChains.transformAsync(asyncResult, new ChainedConversion(this, obj), ExecutorHolder.DEFAULT);
            default:
                return asyncResult;
        }
    }
}
