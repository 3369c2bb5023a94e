package rbak.dtv.foundation.android.screens.epg

import unnamed.bg4
import unnamed.dg4

class LoadFreshTransformer(

private val source: bg4<EpgViewState>,

) : bg4<EpgViewState> {



        override suspend fun collect(collector: dg4<EpgViewState>) {
            // Source states arrive nested inside LoadedViewState, not passed through unchanged.
            source.collect(LoadFreshCollector(collector))
        }
    }
