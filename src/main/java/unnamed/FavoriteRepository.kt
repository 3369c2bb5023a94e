package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's favorites: their ids, kept in step with the actions service, and the
 * changes the user makes to them.
 */
interface FavoriteRepository {
    /** The ids of the favorites, newest first. */
    val favoritesFlow: StateFlow<List<String>>

    /** Adds [itemId] to the favorites. */
    suspend fun addFavorite(itemId: String)

    /** Removes [itemId] from the favorites. */
    suspend fun removeFavorite(itemId: String)

    /** Removes every favorite. */
    suspend fun removeAllFavorites()

    /** Reloads the favorites from the actions service. */
    suspend fun refreshFavorites()
}

/** The favorites under the name their implementation gives them. */
typealias FavoritesManager = FavoriteRepository
