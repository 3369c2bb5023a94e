/*
 * Abstract source of a single value; subclasses decide how getValue produces it.
 */
package unnamed;

public abstract class ValueProvider3 {
  public abstract Object getValue();
}
