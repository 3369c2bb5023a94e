/*
 * Single-method conversion of one untyped value into another.
 */
package unnamed;

public interface Transform {
    java.lang.Object transform(java.lang.Object obj);
}
