/*
 * Declares Retrofit suspend calls that read and delete a user's bookmarks, either all of them or
 * one product's. Each path starts at the version segment, so it resolves directly under the
 * Retrofit base URL. Every call sends "Auth-Required: access". The two read calls take a
 * Cache-Control value on each request and send it as that header.
 */
package rbak.dtv.api.android.base

import unnamed.Bookmark
import unnamed.BookmarksResponseModel
import unnamed.DmcResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Bookmarks API collection
 */
interface BookmarksApi {
    /**
     * Returns every bookmark for the user in one BookmarksResponseModel.
     */
    @GET("{version}/{namespace}/users/{userId}")
    @Headers("Auth-Required: access")
    suspend fun getAllBookmarks(
        @Header("Cache-Control") cacheControl: String,
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String
    ): DmcResponse<BookmarksResponseModel>

    /**
     * Adding a product segment narrows the same path to a single Bookmark.
     */
    @GET("{version}/{namespace}/users/{userId}/{productId}")
    @Headers("Auth-Required: access")
    suspend fun getProductBookmark(
        @Header("Cache-Control") cacheControl: String,
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String,
        @Path("productId") productId: String
    ): DmcResponse<Bookmark>

    /**
     * Shares its path with getAllBookmarks, so only the DELETE verb separates clearing everything
     * from reading it.
     */
    @DELETE("{version}/{namespace}/users/{userId}")
    @Headers("Auth-Required: access")
    suspend fun deleteAllBookmarks(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String
    ): DmcResponse<Unit>

    /**
     * Deletes only the named product's bookmark.
     */
    @DELETE("{version}/{namespace}/users/{userId}/{productId}")
    @Headers("Auth-Required: access")
    suspend fun deleteBookmark(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String,
        @Path("productId") productId: String
    ): DmcResponse<Unit>
}
