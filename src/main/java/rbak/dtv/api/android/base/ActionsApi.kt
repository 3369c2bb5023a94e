/*
 * Declares Retrofit suspend calls for two groups: per-user favorites under the "actions/" path and
 * typed records, such as a content PIN, under the "records/" path. Each call fills its path
 * segments from its arguments, so the caller must pass the version and namespace on every request.
 * Every method sends the static "Auth-Required: access" header, and getFavorites also sends an
 * age-band marker. Results come back wrapped in DmcResponse, and the add and delete calls carry
 * Unit as their payload.
 */
package rbak.dtv.api.android.base

import rbak.dtv.api.android.models.responses.ContentPin
import rbak.dtv.api.android.models.responses.GetRecordResponseModel
import unnamed.ComparePinResponseModel
import unnamed.DmcResponse
import unnamed.FavoritesResponseModel
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.PinBody
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Actions API collection - Favorites and PIN records
 */
interface ActionsApi {

    /**
     * Adds one product to the user's favorites with no request body. Retrofit URL-encodes path
     * values by default, so an ID that contains a slash becomes one encoded segment rather than
     * extra path levels.
     */
    @POST("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @Headers("Auth-Required: access")
    suspend fun addFavorites(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String,
        @Path("productId") productId: String,
    ): DmcResponse<Unit>


    /**
     * Uses the same path as addFavorites, so only the DELETE verb separates removing from adding.
     */
    @DELETE("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @Headers("Auth-Required: access")
    suspend fun removeFavorites(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String,
        @Path("productId") productId: String,
    ): DmcResponse<Unit>


    /**
     * Lists all favorites for the user.
     */
    @GET("actions/{version}/{namespace}/users/{userId}/favorites")
    @Headers(
        value = ["Auth-Required: access", "AgeBand-Required: AGE_BAND"]
    )
    /**
     * getFavorites is the only call in this interface that sends both the access header and the
     * AGE_BAND header.
     */
    suspend fun getFavorites(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String,
    ): DmcResponse<FavoritesResponseModel>

    /**
     * removePin, getPin and addOrUpdatePin share this path and differ only by verb. None of them
     * takes a userId, so version, namespace and type alone select the record.
     */
    @DELETE("records/{version}/{namespace}/{type}")
    @Headers("Auth-Required: access")
    suspend fun removePin(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("type") type: String
    ): DmcResponse<Unit>

    /**
     * POSTs the PinBody and gets back the stored record as ContentPin.
     */
    @Headers("Auth-Required: access")
    @POST(value = "records/{version}/{namespace}/{type}")
    suspend fun addOrUpdatePin(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("type") type: String,
        @Body body: PinBody
    ): DmcResponse<GetRecordResponseModel<ContentPin>>

    /**
     * Reads the stored ContentPin record for the given type.
     */
    @GET("records/{version}/{namespace}/{type}")
    @Headers("Auth-Required: access")
    suspend fun getPin(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("type") type: String
    ): DmcResponse<GetRecordResponseModel<ContentPin>>

    /**
     * Same records path plus a /compare segment, with a PinBody body as in addOrUpdatePin, but it
     * returns a ComparePinResponseModel instead of the stored record.
     */
    @Headers("Auth-Required: access")
    @POST(value = "records/{version}/{namespace}/{type}/compare")
    suspend fun comparePin(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("type") type: String,
        @Body body: PinBody
    ): DmcResponse<ComparePinResponseModel>
}
