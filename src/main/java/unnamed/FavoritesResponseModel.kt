/*
 * Serializable favorites response; a missing favorites field yields an empty list.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class FavoritesResponseModel(val favorites: List<FavoriteItemModel> = emptyList())
