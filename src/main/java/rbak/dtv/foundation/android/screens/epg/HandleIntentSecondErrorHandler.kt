/*
 * Does the same as HandleIntentErrorHandler. It debug-logs the throwable with the intent, then
 * emits ErrorViewState(currentDataOrNull(), e) once through the collector it was given as
 * receiver.
 */
package rbak.dtv.foundation.android.screens.epg

import unnamed.ErrorViewState
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class HandleIntentSecondErrorHandler(

private val intent: Any?,

private val viewModel: EpgChannelsViewModel,

) : suspend FlowCollector<EpgViewState>.(Throwable) -> Unit {



        override suspend fun invoke(collector: FlowCollector<EpgViewState>, e: Throwable) {
            Timber.d(e, "toViewState error $e with intent $intent")
            val data = viewModel.currentDataOrNull()
            collector.emit(ErrorViewState(data, e))
        }
    }
