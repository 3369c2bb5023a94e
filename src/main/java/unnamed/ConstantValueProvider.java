/*
 * Holds one non-null object and returns that same object from every getValue call.
 */
package unnamed;

public final class ConstantValueProvider extends ValueProvider3 {
  public final Object _v;

  public ConstantValueProvider(Object v) {
    // Rejects a null value.
    v.getClass();
    _v = v;
  }

  @Override
  public final Object getValue() {
    return _v;
  }
}
