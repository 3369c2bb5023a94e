/*
 * History contract: clearing reports a Boolean, and changes arrive as HistoryEvent on a
 * SharedFlow.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.SharedFlow
import rbak.dtv.foundation.android.managers.HistoryEvent

interface HistoryInterface {
    suspend fun clearHistory(): Boolean
    val historyEvent: SharedFlow<HistoryEvent>
}
