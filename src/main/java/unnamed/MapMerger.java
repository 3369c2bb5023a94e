/*
 * Merges the entries of source into destination and returns the result. When the destination's
 * flag a is false, it first switches to the map returned by f(). An empty source returns the
 * destination unchanged.
 */
package unnamed;

public final class MapMerger {
    public static vp6 merge(Object destination, Object source) {
        vp6 target = (vp6) destination;
        vp6 other = (vp6) source;
        if (!other.isEmpty()) {
            if (!target.a) {
                target = target.f();
            }
            target.e();
            if (!other.isEmpty()) {
                target.putAll(other);
            }
        }
        return target;
    }
}
