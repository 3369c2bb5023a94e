package unnamed;

import java.security.GeneralSecurityException;

/**
 * A factory that produces primitive instances for a given template.
 */
public interface PrimitiveFactory {
  /**
   * Builds a primitive for the template, or throws GeneralSecurityException when it cannot.
   */
  public Object getPrimitive(CursorUtils template) throws GeneralSecurityException;
}
