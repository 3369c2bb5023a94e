/*
 * Single no-argument action that implementers run through apply, with no result.
 */
package unnamed;

public interface Applicable {

    void apply();
}
