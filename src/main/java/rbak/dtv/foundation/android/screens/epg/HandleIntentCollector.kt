package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiState

class HandleIntentCollector<T>(

private val downstream: FlowCollector<EpgViewState>,

) : FlowCollector<T> {

        /**
         * Wraps every upstream value, whatever its type, in a UiState.Success.
         */
        override suspend fun emit(value: T) {
            downstream.emit(UiState.Success(value))
        }
    }
