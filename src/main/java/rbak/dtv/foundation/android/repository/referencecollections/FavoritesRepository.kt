/*
 * Contract exposing the favorite ids as a StateFlow, along with an enabled flag and one-shot event
 * flows; callers change favorites by id and can cancel a pending action.
 */
package rbak.dtv.foundation.android.repository.referencecollections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface FavoritesRepository {

    fun onLoad()
    fun toggleFavorite(id: String)
    fun clearFavorites()
    val favorites: StateFlow<Set<String>>
    val favoriteEvent: Flow<String>
    val isFavoritesEnabled: StateFlow<Boolean>
    val shouldNavigateToLogin: Flow<Unit>
    fun cancelPendingFavoriteAction()
}
