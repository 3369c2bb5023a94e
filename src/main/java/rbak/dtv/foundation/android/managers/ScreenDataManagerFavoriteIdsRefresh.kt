/*
 * Compares the given ids, order included, with the repository's current favorites, which requires
 * a FavoritesRefresher.
 */
package rbak.dtv.foundation.android.managers

import unnamed.FavoritesRefresher

internal fun ScreenDataManager.isFavoriteIdsUnchanged(ids: List<String>): Boolean {
    return ids == (favoriteRepository as FavoritesRefresher).favoritesFlow.value.toList()
}
