/*
 * Clears the user's continue watching history through the history API client. The outcome is
 * reported twice: as the Boolean return value, and as a HistoryEvent (Cleared or Error) on a
 * shared flow that observers collect.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import rbak.dtv.foundation.android.interfaces.HistoryInterface

import timber.log.Timber
import unnamed.HistoryApiClient

/**
 * Manages everything related to the user's history, which is currently limited to the continue watching history.
 */
internal class HistoryManager(
    private val historyAPIClient: HistoryApiClient,
) : HistoryInterface {
    /**
     * With the default settings there is no replay and no buffer. emit suspends until current
     * collectors receive the event, and an event emitted with no collectors is lost.
     */
    private val _historyEvent = MutableSharedFlow<HistoryEvent>()
    override val historyEvent: SharedFlow<HistoryEvent> = _historyEvent.asSharedFlow()

    override suspend fun clearHistory(): Boolean {
        Timber.d("clearHistory: Removing continue watching history")
        // Only the continue watching history is deleted; no other history is touched.
        val continueWatchingHistoryRemovedSuccessful = historyAPIClient.deleteContinueWatchingHistory()

        if (continueWatchingHistoryRemovedSuccessful) {
            Timber.d("clearHistory: Continue watching history removed")
            _historyEvent.emit(HistoryEvent.Cleared)
        } else {
            Timber.d("clearHistory: Error removing continue watching history")
            _historyEvent.emit(HistoryEvent.Error)
        }

        // Returns the same result that was just emitted, so callers can react without collecting
        // the flow.
        return continueWatchingHistoryRemovedSuccessful
    }
}
