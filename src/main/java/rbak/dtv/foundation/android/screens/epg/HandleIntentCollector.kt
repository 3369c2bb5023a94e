package rbak.dtv.foundation.android.screens.epg

import unnamed.LoadedViewState
import kotlinx.coroutines.flow.FlowCollector

class HandleIntentCollector<T>(

private val downstream: FlowCollector<EpgViewState>,

) : FlowCollector<T> {

        /**
         * Wraps every upstream value, whatever its type, in a LoadedViewState.
         */
        override suspend fun emit(value: T) {
            downstream.emit(LoadedViewState(value))
        }
    }
