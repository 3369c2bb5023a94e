package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AgeBand

/**
 * Emits whether each received value is present.
 */
class SpecialMap2Sink<T> (
    private val unsafeFlow: FlowCollector<Any>
): FlowCollector<T> {
    /**
     * Null emits false; a non-null value that is not an AgeBand throws ClassCastException.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit(value as AgeBand? != null)
}
