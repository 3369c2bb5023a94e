/*
 * Passes each bookmark event, together with the bookmark manager's current bookmarks, on to the
 * continue-watching rail update.
 */
package rbak.dtv.foundation.android.managers

internal class BookmarkMonitoringHandler(private val manager: ScreenDataManager) {

    suspend operator fun invoke(bookmarkEvent: BookmarkEvent) {
        val bookmarks = manager.bookmarkManager.getBookmarks().value
        manager.updateContinueWatchingRail(bookmarkEvent, bookmarks)
    }
}
