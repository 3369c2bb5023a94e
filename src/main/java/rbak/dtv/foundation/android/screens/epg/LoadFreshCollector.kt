package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiState

class LoadFreshCollector<T>(

private val downstream: FlowCollector<EpgViewState>,

) : FlowCollector<T> {

        /**
         * Wraps each value, even an EpgViewState, in a further UiState.Success.
         */
        override suspend fun emit(value: T) {
            downstream.emit(UiState.Success(value))
        }
    }
