/*
 * Drops every value except fresh guide-data load intents, which it hands unchanged to the wrapped
 * collector.
 */
package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [EpgIntent.LoadFreshGuideData] intents.
 */
class FilterIntentSink<T> (
    private val unsafeFlow: FlowCollector<Any>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, matches no branch and is silently dropped.
        when (value) {
            is EpgIntent.LoadFreshGuideData -> {
                unsafeFlow.emit(value)
            }
        }
    }
}
