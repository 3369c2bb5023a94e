package rbak.dtv.foundation.android.drm

import unnamed.Header
import unnamed.Headers
import unnamed.Path
import unnamed.Url
import unnamed.op4
import unnamed.vd8

internal interface DrmService {
    /**
     * Cache-Control defaults to no-cache, asking for a fresh token on each call.
     */
    @op4("account/{version}/{namespace}/token")
    @Headers("Auth-Required: access")
    suspend fun getMomentoToken(
        @Header("Cache-Control") cacheControl: String = "no-cache",
        @Path("version") version: String,
        @Path("namespace") namespace: String,
    ): MomentoTokenModel

    /**
     * The full URL is given on each call.
     */
    @vd8
    suspend fun getDrmToken(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Header("Cache-Control") cacheControl: String = "no-cache",
    ): DrmTokenModel
}
