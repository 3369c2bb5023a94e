/*
 * Immutable triple pairing a name with a reflected Field and the JsonDocumentAdapter for its
 * value.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldBinding {
  public final String name;
  public final Field field;
  public final JsonDocumentAdapter typeAdapter;

  public FieldBinding(String name, Field field, JsonDocumentAdapter typeAdapter) {
    this.name = name;
    this.field = field;
    this.typeAdapter = typeAdapter;
  }
}
