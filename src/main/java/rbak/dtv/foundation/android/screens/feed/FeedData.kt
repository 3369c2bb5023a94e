/*
 * Holds the rails, favorite identifiers and favorites flag that the feed screen renders.
 */
package rbak.dtv.foundation.android.screens.feed

import kotlinx.collections.immutable.ImmutableList
import unnamed.Rail

data class FeedData(
    val rails: ImmutableList<Rail>,
    val favorites: ImmutableList<String>,
    val isFavoritesEnabled: Boolean,
)
