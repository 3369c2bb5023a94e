package rbak.dtv.foundation.android.managers

import unnamed.Collector
import unnamed.FlowCollector

/**
 * Each upstream value passes through DownloadEligibilityMapFlowCollector and comes out as a
 * FeatureState.
 */
internal class DownloadEligibilityMapCollector(private val thisUnsafeTransformInlined: Collector<Any?>) : Collector<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
                thisUnsafeTransformInlined.collect(DownloadEligibilityMapFlowCollector(collector))
            }
}
