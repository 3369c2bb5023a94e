/*
 * One-method interface whose implementers do their work in release(), which takes no arguments and
 * returns nothing.
 */
package unnamed;

public interface Releasable {
   void release();
}
