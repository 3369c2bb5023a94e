/*
 * Single-method contract that takes a ValueCollector and SuspendContinuation and returns an
 * Object.
 */
package unnamed;

public interface Collector {
    Object collect(ValueCollector valueCollector, SuspendContinuation continuation);
}
