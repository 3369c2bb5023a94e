/*
 * Wraps an upstream flow and picks the collector that receives its values from kind: kinds 0 to 3
 * use SwitchingCollector with their own code, and any other kind uses DownstreamCollector with 0.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwitchingFlow(val up: Flow<Any?>, val kind: Byte) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            // Each collect call collects up again through a new wrapper.
            0 -> up.collect(SwitchingCollector(collector, 23))
            1 -> up.collect(SwitchingCollector(collector, 25))
            2 -> up.collect(SwitchingCollector(collector, 27))
            3 -> up.collect(SwitchingCollector(collector, 28))
            else -> up.collect(DownstreamCollector(collector, 0))
        }
    }
}
