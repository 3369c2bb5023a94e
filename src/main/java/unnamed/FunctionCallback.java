/*
 * CallbackBase variant that applies its function, cast to ObjectFunction, to the given input and
 * completes with any value passed to setValue.
 */
package unnamed;

public final class FunctionCallback extends CallbackBase {
  public FunctionCallback(AdRequest adRequest, Object function) {
    super(adRequest, function);
  }

  @Override // unnamed.CallbackBase
  public final Object applyFunction(Object function, Object input) {
    return ((ObjectFunction) function).apply(input);
  }

  @Override // unnamed.CallbackBase
  public final void setValue(Object value) {
    complete(value);
  }
}
