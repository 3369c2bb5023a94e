package rbak.dtv.api.android.impl

import unnamed.EntitlementResponseModel
import unnamed.Header
import unnamed.Headers
import unnamed.Label2
import unnamed.Path
import unnamed.PushTokenResponseModel

interface EntitlementService
{
    // version is a path segment, so each caller picks the API version. Requests carry the
    // Auth-Required: access header.
    @Label2("entitlements/{version}/{namespace}/users/{userId}")
    @Headers("Auth-Required: access")
    suspend fun getEntitlements(@Header("Cache-Control") cacheControl: String,
                                @Path("version") version: String,
                                @Path("namespace") namespace: String,
                                @Path("userId") userId: String): EntitlementResponseModel

    // Lives under account/ rather than entitlements/, but takes the same parameters and headers as
    // getEntitlements.
    @Label2("account/{version}/{namespace}/users/{userId}/push-token")
    @Headers("Auth-Required: access")
    suspend fun getPushToken(@Header("Cache-Control") cacheControl: String,
                             @Path("version") version: String,
                             @Path("namespace") namespace: String,
                             @Path("userId") userId: String): PushTokenResponseModel
}
