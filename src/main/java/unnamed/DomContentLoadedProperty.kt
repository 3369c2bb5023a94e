/*
 * Exposes the property reference ViewMetrics::domContentLoaded as a shared singleton value.
 */
package unnamed

object DomContentLoadedProperty {
    val instance = ViewMetrics::domContentLoaded
}
