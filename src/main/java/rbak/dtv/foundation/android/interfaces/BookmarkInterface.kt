/*
 * Combines one-shot suspend lookups of bookmarks with a StateFlow of the current list and a
 * SharedFlow of bookmark events for observers.
 */
package rbak.dtv.foundation.android.interfaces

import unnamed.Bookmark
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import rbak.dtv.foundation.android.managers.BookmarkEvent

interface BookmarkInterface {
    fun onLoad()
    suspend fun refreshBookmarks()
    fun updateBookmarks( model: Bookmark)
    /**
     * Reports its outcome as a Boolean result.
     */
    suspend fun clearBookmarks(): Boolean
    suspend fun getBookmark(productId: String): Bookmark?
    suspend fun getBookmarks(): ImmutableList<Bookmark>?
    fun isContinueWatchingEnabled(): StateFlow<Boolean?>
    val bookmarks: StateFlow<ImmutableList<Bookmark>>
    val bookmarkEvent: SharedFlow<BookmarkEvent>
}
