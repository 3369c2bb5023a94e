package rbak.dtv.api.android.base

import unnamed.Bookmark
import unnamed.BookmarksResponseModel
import unnamed.DmcResponse
import unnamed.kj2
import unnamed.op4
import unnamed.rz4
import unnamed.xy4
import unnamed.zi8

/**
 * Bookmarks API collection
 */
interface BookmarksApi {
    /**
     * These paths begin with {version} itself, with no leading segment like "entitlements/". The
     * caller supplies the "Cache-Control" value on every read.
     */
    @op4("{version}/{namespace}/users/{userId}")
    @rz4("Auth-Required: access")
    suspend fun getAllBookmarks(
        @xy4("Cache-Control") cacheControl: String,
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String
    ): DmcResponse<BookmarksResponseModel>

    @op4("{version}/{namespace}/users/{userId}/{productId}")
    @rz4("Auth-Required: access")
    suspend fun getProductBookmark(
        @xy4("Cache-Control") cacheControl: String,
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String,
        @zi8("productId") productId: String
    ): DmcResponse<Bookmark>

    /**
     * Same user path as getAllBookmarks, and deleteBookmark appends productId. Deletes take no
     * "Cache-Control" value.
     */
    @kj2("{version}/{namespace}/users/{userId}")
    @rz4("Auth-Required: access")
    suspend fun deleteAllBookmarks(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String
    ): DmcResponse<Unit>

    @kj2("{version}/{namespace}/users/{userId}/{productId}")
    @rz4("Auth-Required: access")
    suspend fun deleteBookmark(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String,
        @zi8("productId") productId: String
    ): DmcResponse<Unit>
}
