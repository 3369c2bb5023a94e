/*
 * Each collection re-collects source and passes every EpgViewState through LoadFreshCollector, so
 * downstream receives each one nested inside UiState.Success.
 */
package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadFreshTransformer(

private val source: Flow<EpgViewState>,

) : Flow<EpgViewState> {



        override suspend fun collect(collector: FlowCollector<EpgViewState>) {
            source.collect(LoadFreshCollector(collector))
        }
    }
