package rbak.dtv.foundation.android.managers

/**
 * History-related events.
 */
sealed class HistoryEvent {

    /**
     * Represents an error that occurred with the user's watching history data.
     * For now, this error only represents an error when deleting history.
     */
    data object Error : HistoryEvent()

    /**
     * Represents the deletion of the user's continue watching history.
     */
    data object Cleared : HistoryEvent()
}
