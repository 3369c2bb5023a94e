/*
 * Declares two suspending Retrofit GET calls, one for the offers of a version, namespace and
 * country, one for a user's account and purchases. Each returns its body wrapped in DmcResponse.
 */
package rbak.store.android.inapppurchase.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import unnamed.AccountPurchaseResponse
import unnamed.DmcResponse
import unnamed.OffersResponse

interface InAppPurchaseApi {
    /**
     * Retrofit rejects a null path value, so countryCode must be non-null when called.
     */
    @GET("offers/{version}/{namespace}/{countryCode}")
    suspend fun getAvailableOffers(
        @Path(value = "version") version: String,
        @Path(value = "namespace") namespace: String,
        @Path(value = "countryCode") countryCode: String?
    ): DmcResponse<OffersResponse>

    /**
     * Adds a fixed Auth-Required: access header; the Cache-Control value is chosen per call.
     */
    @Headers("Auth-Required: access")
    @GET("account/{version}/{namespace}/users/{userId}")
    suspend fun syncAccountAndPurchases(
        @Header("Cache-Control") cacheControl: String,
        @Path(value = "version") version: String,
        @Path(value = "namespace") namespace: String,
        @Path(value = "userId") userId: String
    ): DmcResponse<AccountPurchaseResponse>
}
