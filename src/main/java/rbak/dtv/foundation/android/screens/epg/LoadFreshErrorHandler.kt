package rbak.dtv.foundation.android.screens.epg

import unnamed.ErrorViewState
import unnamed.TimberForest
import unnamed.dg4

class LoadFreshErrorHandler(

private val intent: Any?,

private val viewModel: EpgChannelsViewModel,

) : suspend dg4<EpgViewState>.(Throwable) -> Unit {



        override suspend fun invoke(collector: dg4<EpgViewState>, e: Throwable) {
            TimberForest.logger.d(e, "toViewState error $e with intent $intent")
            // The error state carries whatever data the view model holds now; the throwable is not
            // rethrown.
            val data = viewModel.currentDataOrNull()
            collector.emit(ErrorViewState(data, e))
        }
    }
