package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiState

/** Wraps every upstream value in a [UiState.Success] before passing it on. */
internal class ToViewStateFlow3<T>(private val upstream: Flow<T>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect re-runs upstream; values keep their order, and upstream errors propagate
        // uncaught.
        upstream.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                collector.emit(UiState.Success(value))
            }
        })
    }
}
