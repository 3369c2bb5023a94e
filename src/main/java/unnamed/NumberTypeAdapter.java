/*
 * Reads and writes number tokens as Double when number is 0 and as Float for any other value. A
 * null token reads as null, and a null value writes a null token.
 */
package unnamed;

import java.io.IOException;

/** Type adapters for {@link Number}. */
public final class NumberTypeAdapter extends ValueAdapter {
  public final byte number;
  public final boolean checkValues;

  public NumberTypeAdapter(byte number, boolean checkValues) {
    super();
    this.number = number;
    this.checkValues = checkValues;
  }


  @Override
  public final Object read(TokenReader reader) {
    Number obj = null;

    switch (this.number) {
      case 0:
        if (reader.peek() == TokenType.NULL) {
          reader.nextNull();
        } else {
          // nextDouble's result is boxed to Double here.
          obj = reader.nextDouble();
        }
        return obj;
      default:
        if (reader.peek() == TokenType.NULL) {
          reader.nextNull();
        } else {
          // Narrowing can lose precision; for example, 0.1 becomes 0.1f, which is
          // 0.10000000149011612 when widened back to double.
          obj = (float) reader.nextDouble();
        }
        return obj;
    }
  }

  @Override
  public final void write(TokenWriter writer, Object value) throws IOException {
    switch (this.number) {
      case 0:
        {
          Number n = (Number) value;
          if (n == null) {
            writer.nullValue();
          } else {
            double doubleValue = n.doubleValue();
            // When checkValues is set, NumberChecks.checkFinite runs first, before anything is
            // written.
            if (checkValues) {
              NumberChecks.checkFinite(doubleValue);
            }
            writer.writeDeferredName();
            // Without checkValues, NaN and infinities are still refused unless the writer is
            // LENIENT; in lenient mode, NaN is written as the text NaN from Double.toString.
            if ((writer.strictness != StrictnessMode.LENIENT) && ((Double.isNaN(doubleValue)) || Double.isInfinite(doubleValue))) {
              ExceptionThrowers.throwIllegalArgumentDouble("Numeric values must be finite, but was ", doubleValue);
            } else {
              writer.beforeValue();
              writer.out.append(Double.toString(doubleValue));
            }
          }
          return;
        }
      default:
        {
          Number n = (Number) value;
          if (n == null) {
            writer.nullValue();
          } else {
            float floatValue = n.floatValue();
            if (checkValues) {
              NumberChecks.checkFinite(floatValue);
            }
            // Only a non-Float input is boxed again, so a Double 1.5 becomes Float 1.5 while a
            // Float is passed through as is.
            writer.value(!(n instanceof Float) ? Float.valueOf(floatValue) : n);
          }
          return;
        }
    }
  }
}
