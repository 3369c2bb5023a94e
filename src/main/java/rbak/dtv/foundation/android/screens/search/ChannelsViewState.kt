/*
 * Channel search state: a fresh instance starts loading, with no results and no error.
 */
package rbak.dtv.foundation.android.screens.search

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.ProductModel

data class ChannelsViewState(
    val isLoading: Boolean = true,
    val results: ImmutableList<ProductModel> = persistentListOf(),
    val error: SearchError? = null
)
