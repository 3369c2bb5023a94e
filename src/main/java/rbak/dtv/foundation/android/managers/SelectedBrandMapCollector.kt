package rbak.dtv.foundation.android.managers

import unnamed.Collector
import unnamed.FlowCollector

/**
 * Each upstream value passes through SelectedBrandMapFlowCollector and comes out as its stored
 * brand.
 */
internal class SelectedBrandMapCollector(private val thisUnsafeTransformInlined: Collector<Any?>) : Collector<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
                thisUnsafeTransformInlined.collect(SelectedBrandMapFlowCollector(collector))
            }
}
