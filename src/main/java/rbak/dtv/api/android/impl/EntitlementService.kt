/*
 * Retrofit declarations for two per-user reads, entitlements and push token, which share the
 * version, namespace and user id path pattern.
 */
package rbak.dtv.api.android.impl

import unnamed.EntitlementsResponseModel
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.PushTokenResponseModel

interface EntitlementService
{
    // Both calls carry a fixed Auth-Required: access header and take their Cache-Control value
    // from the caller. The API version is a path segment chosen by the caller.
    @GET("entitlements/{version}/{namespace}/users/{userId}")
    @Headers("Auth-Required: access")
    suspend fun getEntitlements(@Header("Cache-Control") cacheControl: String,
                                @Path("version") version: String,
                                @Path("namespace") namespace: String,
                                @Path("userId") userId: String): EntitlementsResponseModel

    @GET("account/{version}/{namespace}/users/{userId}/push-token")
    @Headers("Auth-Required: access")
    suspend fun getPushToken(@Header("Cache-Control") cacheControl: String,
                             @Path("version") version: String,
                             @Path("namespace") namespace: String,
                             @Path("userId") userId: String): PushTokenResponseModel
}
