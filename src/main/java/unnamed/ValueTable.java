/*
 * Caches PathVerb.values() once, in declaration order, avoiding a new array per call.
 */
package unnamed;

public abstract class ValueTable {

    public static final PathVerb[] values = PathVerb.values();
}
