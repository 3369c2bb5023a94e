package rbak.dtv.foundation.android.screens.epg

import unnamed.LoadedViewState
import unnamed.dg4

class LoadFreshCollector<T>(

private val downstream: dg4<EpgViewState>,

) : dg4<T> {

        /**
         * Wraps each value, even an EpgViewState, in a further LoadedViewState.
         */
        override suspend fun emit(value: T) {
            downstream.emit(LoadedViewState(value))
        }
    }
