package rbak.dtv.foundation.android.screens.epg

import unnamed.ErrorViewState
import unnamed.TimberForest
import unnamed.dg4

class HandleIntentSecondErrorHandler(

private val intent: Any?,

private val viewModel: EpgChannelsViewModel,

) : suspend dg4<EpgViewState>.(Throwable) -> Unit {



        /**
         * Same handling as HandleIntentErrorHandler: logs the throwable with the intent, then
         * emits an ErrorViewState instead of rethrowing.
         */
        override suspend fun invoke(collector: dg4<EpgViewState>, e: Throwable) {
            TimberForest.logger.d(e, "toViewState error $e with intent $intent")
            val data = viewModel.currentDataOrNull()
            collector.emit(ErrorViewState(data, e))
        }
    }
