package rbak.dtv.foundation.android.screens.epg

import unnamed.LoadedViewState
import unnamed.dg4

class HandleIntentCollector<T>(

private val downstream: dg4<EpgViewState>,

) : dg4<T> {

        /**
         * Wraps every upstream value, whatever its type, in a LoadedViewState.
         */
        override suspend fun emit(value: T) {
            downstream.emit(LoadedViewState(value))
        }
    }
