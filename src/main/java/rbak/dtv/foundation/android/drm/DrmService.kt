package rbak.dtv.foundation.android.drm

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit calls behind the DRM token chain: a GET to the account API for the Momento token,
 * flagged by the Auth-Required header, and a POST to a caller-built URL authorized with that
 * token. Both send Cache-Control no-cache by default.
 */
internal interface DrmService {
    @GET("account/{version}/{namespace}/token")
    @Headers("Auth-Required: access")
    suspend fun getMomentoToken(
        @Header("Cache-Control") cacheControl: String = "no-cache",
        @Path("version") version: String,
        @Path("namespace") namespace: String,
    ): MomentoTokenModel

    @POST
    suspend fun getDrmToken(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Header("Cache-Control") cacheControl: String = "no-cache",
    ): DrmTokenModel
}
