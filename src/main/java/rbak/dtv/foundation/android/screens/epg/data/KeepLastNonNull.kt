package rbak.dtv.foundation.android.screens.epg.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards every value downstream, replacing nulls with the last non-null value seen
private suspend fun <T> Flow<T>.keepingLastNonNull(downstream: FlowCollector<T>) {
    // Shared with the collector so the last value persists between emissions.
    val last = Ref.ObjectRef<T>()
    collect(KeepingLastNonNullCollector(last, downstream))
}
