/*
 * A two-argument function over untyped objects that returns an untyped result.
 */
package unnamed;

public interface BinaryFunction {
    Object apply(Object first, Object second);
}
