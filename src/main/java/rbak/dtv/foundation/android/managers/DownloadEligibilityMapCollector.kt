/*
 * Adapts an upstream flow so that each preferences snapshot it emits reaches the collector as a
 * download eligibility FeatureState.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadEligibilityMapCollector(private val thisUnsafeTransformInlined: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
                thisUnsafeTransformInlined.collect(DownloadEligibilityMapFlowCollector(collector))
            }
}
