/*
 * Keeps the latest bookmark snapshot in a state flow and offers it as app info.
 */
package rbak.dtv.foundation.android.player.geekmode

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.GeekModeAppInfoInterface
import unnamed.InfoSource

class GeekModeAppInfoProvider : GeekModeAppInfoInterface {

    private val currentBookmarkInfo = MutableStateFlow<GeekModeBookmarkInfo?>(null)

    override fun getUpdatedAppInfo(): List<InfoSource> {
        // Returns a one-element list once a snapshot has been stored, otherwise an empty list;
        // each update replaces the previous snapshot.
        return currentBookmarkInfo.value?.let { listOf(it) } ?: emptyList()
    }

    internal fun updateBookmarkInfo(bookmarkInfo: GeekModeBookmarkInfo) {
        currentBookmarkInfo.value = bookmarkInfo
    }
}
