/*
 * Holds a reusable reference to the lcp property of ViewUpdateEvent.
 */
package unnamed

internal object LcpProperty {
    val lcpProperty = ViewUpdateEvent::lcp
}
