/*
 * Single-method function from one object to another, with equals redeclared from Object.
 */
package unnamed;

public interface ObjectFunction {
  Object apply(Object input);

  @Override
  boolean equals(Object obj);
}
