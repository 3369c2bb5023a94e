/*
 * Collects source, handing each EpgIntent and flowCollector to model.handleIntent through
 * IntentFlowCollector; suspends until source completes or throws.
 */
package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun collectIntents(
    flowCollector: FlowCollector<Any?>,
    source: Flow<EpgIntent>,
    model: EpgChannelsViewModel
) {
    source.collect(
        IntentFlowCollector(
            flowCollector,
            model
        )
    )
}
