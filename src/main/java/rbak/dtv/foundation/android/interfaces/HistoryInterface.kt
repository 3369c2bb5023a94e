package rbak.dtv.foundation.android.interfaces

import unnamed.MessageFlow

interface HistoryInterface {
    /**
     * Success or failure of the clear is reported only through this Boolean.
     */
    suspend fun clearHistory(): Boolean
    val historyEvent: MessageFlow
}
