package rbak.dtv.foundation.android.screens.feed

import unnamed.dl8

/**
 * What a Success state holds for the feed: its rails, favorites, and whether favorites are
 * enabled.
 */
data class FeedData(
    val rails: dl8<RailModel>,
    val favorites: dl8<ContinueWatchingItem>,
    val isFavoritesEnabled: Boolean,
)
