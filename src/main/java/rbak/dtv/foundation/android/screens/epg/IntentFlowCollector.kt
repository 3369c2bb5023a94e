/*
 * Forwards each emitted value, together with the wrapped flowCollector, to model.handleIntent.
 */
package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class IntentFlowCollector<T>(
    private val flowCollector: FlowCollector<T>,
    private val model: EpgChannelsViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not an EpgIntent throws ClassCastException at this cast.
        model.handleIntent(flowCollector, value as EpgIntent)
    }
}
