/*
 * Declares one authenticated Retrofit call that fetches a user's entitlements with a Cache-Control
 * header chosen by the caller.
 */
package rbak.dtv.api.android.base

import unnamed.EntitlementsResponseModel
import unnamed.DmcResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Entitlement API collection
 */
interface EntitlementApi {
    /**
     * Fills the version, namespace and user ID under the "entitlements/" path.
     */
    @GET("entitlements/{version}/{namespace}/users/{userId}")
    @Headers("Auth-Required: access")
    suspend fun getEntitlements(
        @Header("Cache-Control") cacheControl: String,
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String
    ): DmcResponse<EntitlementsResponseModel>
}
