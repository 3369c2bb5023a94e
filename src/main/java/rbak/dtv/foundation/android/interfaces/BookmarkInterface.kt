package rbak.dtv.foundation.android.interfaces

import unnamed.Bookmark
import unnamed.dl8
import unnamed.mma
import unnamed.u1b

interface BookmarkInterface {
    fun onLoad()
    suspend fun refreshBookmarks()
    fun updateBookmarks( model: Bookmark)
    suspend fun clearBookmarks(): Boolean
    /**
     * This returns null when no bookmark exists for productId.
     */
    suspend fun getBookmark(productId: String): Bookmark?
    suspend fun getBookmarks(): dl8
    fun isContinueWatchingEnabled(): u1b
    val bookmarks: u1b
    val bookmarkEvent: mma
}
