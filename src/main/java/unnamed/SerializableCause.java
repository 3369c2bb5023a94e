/*
 * CauseBase subclass whose constructor stores nothing from its Serializable argument.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableCause extends CauseBase {
  public SerializableCause(Serializable serializable) {
  }
}
