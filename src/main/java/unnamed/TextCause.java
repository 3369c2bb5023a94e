/*
 * TextBase subclass that only passes the error text to its superclass constructor.
 */
package unnamed;

public final class TextCause extends TextBase {

  public TextCause(String errorText) {
    super(errorText);
  }
}
