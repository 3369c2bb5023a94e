/*
 * Holds one w1b created from zq3.a by LazyFactory2.create on construction.
 */
package unnamed;

public final class LazyHolder2 {
    public final w1b lazy = LazyFactory2.create(zq3.a);
}
