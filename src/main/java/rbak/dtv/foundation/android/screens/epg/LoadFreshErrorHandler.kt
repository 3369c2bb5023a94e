/*
 * Used as a Flow.catch action for loading fresh data. It logs the error with the intent, then
 * emits a single ErrorViewState that pairs the view model's currentDataOrNull() result with the
 * throwable.
 */
package rbak.dtv.foundation.android.screens.epg

import unnamed.ErrorViewState
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class LoadFreshErrorHandler(

private val intent: Any?,

private val viewModel: EpgChannelsViewModel,

) : suspend FlowCollector<EpgViewState>.(Throwable) -> Unit {



        override suspend fun invoke(collector: FlowCollector<EpgViewState>, e: Throwable) {
            Timber.d(e, "toViewState error $e with intent $intent")
            val data = viewModel.currentDataOrNull()
            collector.emit(ErrorViewState(data, e))
        }
    }
