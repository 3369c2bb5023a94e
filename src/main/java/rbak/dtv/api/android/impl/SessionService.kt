/*
 * Retrofit declaration that requests a session described by device and playback traits, all sent
 * as query parameters.
 */
package rbak.dtv.api.android.impl

import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.SessionResponseModel

interface SessionService
{
    // The argument named platformId is sent under the os_family query key. Every argument is a
    // required string.
    @GET("v3/session")
    suspend fun getSession(@Query("locale") locale: String,
                           @Query("os_family") platformId: String,
                           @Query("category") category: String,
                           @Query("os_version") osVersion: String,
                           @Query("model") model: String,
                           @Query("format") format: String,
                           @Query("codec") codec: String,
                           @Query("quality") quality: String,
                           @Query("namespace") namespace: String): SessionResponseModel
}
