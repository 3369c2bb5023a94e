package rbak.dtv.foundation.android.screens.epg

import unnamed.bg4
import unnamed.dg4

class HandleIntentTransformer(

private val source: bg4<Unit>,

) : bg4<EpgViewState> {



        override suspend fun collect(collector: dg4<EpgViewState>) {
            // Each Unit from source reaches the collector wrapped in LoadedViewState.
            source.collect(HandleIntentCollector(collector))
        }
    }
