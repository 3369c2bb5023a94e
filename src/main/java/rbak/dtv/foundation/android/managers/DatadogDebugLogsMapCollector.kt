package rbak.dtv.foundation.android.managers

import unnamed.Collector
import unnamed.FlowCollector

/**
 * Each upstream value passes through DatadogDebugLogsMapFlowCollector and comes out as a
 * FeatureState.
 */
internal class DatadogDebugLogsMapCollector(private val thisUnsafeTransformInlined: Collector<Any?>) : Collector<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
                thisUnsafeTransformInlined.collect(DatadogDebugLogsMapFlowCollector(collector))
            }
}
