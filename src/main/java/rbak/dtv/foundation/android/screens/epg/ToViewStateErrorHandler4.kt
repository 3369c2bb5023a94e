package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import unnamed.ErrorViewState

/** Logs a failed flow and emits an error state that keeps the last known data. */
internal class ToViewStateErrorHandler4(
    private val intent: Any?,
    private val model: EpgChannelsViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, err: Throwable) {
        Timber.d(err, "toViewState error $err with intent $intent")

        // The model's data is read when the error occurs, so the state keeps whatever it holds
        // then.
        val errorState = ErrorViewState(
            data = model.currentDataOrNull(),
            error = err,
        )

        // Sends the failure downstream as a value.
        collector.emit(errorState)
    }
}
