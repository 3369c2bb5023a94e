/*
 * Pairs a CountDownLatch with an optional Collector that can be reassigned and starts as null.
 */
package unnamed

import java.util.concurrent.CountDownLatch

internal data class Dependency(
    private val latch: CountDownLatch,
    private var subscriber: Collector<*>? = null
)
