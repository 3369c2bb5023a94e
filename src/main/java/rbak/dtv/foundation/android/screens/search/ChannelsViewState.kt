package rbak.dtv.foundation.android.screens.search

import unnamed.ContentList
import unnamed.ContentLists

/**
 * Defaults give the first state: loading, no results and no error.
 */
data class ChannelsViewState(
    val isLoading: Boolean = true,
    val results: ContentList = ContentLists.EMPTY,
    val error: SearchError? = null
)
