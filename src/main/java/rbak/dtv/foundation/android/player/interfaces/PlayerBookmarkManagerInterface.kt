/*
 * Declares player bookmark operations: read the current bookmark, apply a remote bookmark to a
 * product, start or stop progress tracking.
 */
package rbak.dtv.foundation.android.player.interfaces

import unnamed.Bookmark
import unnamed.ProductModel

interface PlayerBookmarkManagerInterface {

    fun getCurrentBookmarkModel(): Bookmark?

    fun stopObservingBookmarkVideoProgress()

    suspend fun updateWithRemoteBookmark(model: ProductModel): ProductModel?

    suspend fun startObservingBookmarkVideoProgress(
        model: ProductModel,
    )
}
