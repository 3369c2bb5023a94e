package rbak.dtv.foundation.android.screens.epg

import unnamed.LoadedViewState
import kotlinx.coroutines.flow.FlowCollector

class LoadFreshCollector<T>(

private val downstream: FlowCollector<EpgViewState>,

) : FlowCollector<T> {

        /**
         * Wraps each value, even an EpgViewState, in a further LoadedViewState.
         */
        override suspend fun emit(value: T) {
            downstream.emit(LoadedViewState(value))
        }
    }
