package rbak.dtv.api.android.impl

import unnamed.FavoritesResponseModel
import unnamed.Headers
import unnamed.Label2
import unnamed.LookupTag
import unnamed.Path
import unnamed.Tag

interface FavoritesService
{
    // Returns nothing, so a thrown exception is the only sign of failure; FavoriteSyncWorker
    // relies on this.
    @Tag("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @Headers("Auth-Required: access")
    suspend fun addFavorite(@Path("version") version: String,
                            @Path("namespace") namespace: String,
                            @Path("userId") userId: String,
                            @Path("productId") productId: String)

    // Lists all favorites under the base path, with no productId.
    @Label2("actions/{version}/{namespace}/users/{userId}/favorites")
    @Headers("Auth-Required: access")
    suspend fun getFavorites(@Path("version") version: String,
                             @Path("namespace") namespace: String,
                             @Path("userId") userId: String): FavoritesResponseModel

    // Same path as addFavorite; only the @LookupTag annotation tells the two apart.
    @LookupTag("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @Headers("Auth-Required: access")
    suspend fun removeFavorite(@Path("version") version: String,
                               @Path("namespace") namespace: String,
                               @Path("userId") userId: String,
                               @Path("productId") productId: String)

}
