/*
 * Wraps a mutable set of tracing header types that may contain null.
 */
package unnamed

data class TracingHeaderTypesSet(
    val types: MutableSet<TracingHeaderType?>
)
