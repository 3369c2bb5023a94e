package rbak.dtv.foundation.android.screens.feed

import kotlinx.collections.immutable.ImmutableList

/**
 * What a Success state holds for the feed: its rails, favorites, and whether favorites are
 * enabled.
 */
data class FeedData(
    val rails: ImmutableList<RailModel>,
    val favorites: ImmutableList<ContinueWatchingItem>,
    val isFavoritesEnabled: Boolean,
)
