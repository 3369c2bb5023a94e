/*
 * Retrofit declarations to add, list and remove a user's favorites under the actions path.
 * FavoriteSyncWorker calls the add and remove methods during background sync.
 */
package rbak.dtv.api.android.impl

import unnamed.FavoritesResponseModel
import retrofit2.http.Headers
import retrofit2.http.GET
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.POST

interface FavoritesService
{
    // Add and remove return nothing, so a non-2xx response surfaces as an exception;
    // FavoriteSyncWorker reads the status code from the HttpException.
    @POST("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @Headers("Auth-Required: access")
    suspend fun addFavorite(@Path("version") version: String,
                            @Path("namespace") namespace: String,
                            @Path("userId") userId: String,
                            @Path("productId") productId: String)

    // Every call here sends a fixed Auth-Required: access header.
    @GET("actions/{version}/{namespace}/users/{userId}/favorites")
    @Headers("Auth-Required: access")
    suspend fun getFavorites(@Path("version") version: String,
                             @Path("namespace") namespace: String,
                             @Path("userId") userId: String): FavoritesResponseModel

    // Same path as addFavorite; only the @DELETE annotation tells the two apart.
    @DELETE("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @Headers("Auth-Required: access")
    suspend fun removeFavorite(@Path("version") version: String,
                               @Path("namespace") namespace: String,
                               @Path("userId") userId: String,
                               @Path("productId") productId: String)

}
