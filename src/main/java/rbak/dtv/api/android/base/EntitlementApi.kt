package rbak.dtv.api.android.base

import unnamed.EntitlementsResponseModel
import unnamed.DmcResponse
import unnamed.op4
import unnamed.rz4
import unnamed.xy4
import unnamed.zi8

/**
 * Entitlement API collection
 */
interface EntitlementApi {
    /**
     * cacheControl has no default, so every caller must pass a "Cache-Control" value.
     */
    @op4("entitlements/{version}/{namespace}/users/{userId}")
    @rz4("Auth-Required: access")
    suspend fun getEntitlements(
        @xy4("Cache-Control") cacheControl: String,
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String
    ): DmcResponse<EntitlementsResponseModel>
}
