/*
 * Turns a Unit flow into an EpgViewState flow. Each collection collects source anew, and
 * HandleIntentCollector wraps every Unit in UiState.Success.
 */
package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HandleIntentTransformer(

private val source: Flow<Unit>,

) : Flow<EpgViewState> {



        override suspend fun collect(collector: FlowCollector<EpgViewState>) {
            source.collect(HandleIntentCollector(collector))
        }
    }
