package rbak.dtv.api.android.base

import rbak.dtv.api.android.models.responses.ContentPin
import rbak.dtv.api.android.models.responses.GetRecordResponseModel
import unnamed.ComparePinResponseModel
import unnamed.DmcResponse
import unnamed.FavoritesResponseModel
import unnamed.kj2
import unnamed.op4
import unnamed.vd8
import unnamed.jn0
import unnamed.lg9
import unnamed.rz4
import unnamed.zi8

/**
 * Actions API collection - Favorites and PIN records
 */
interface ActionsApi {

    /**
     * Add and remove share this favorites path with productId and differ only in the method
     * annotation, so a path change must be made in both.
     */
    @vd8("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @rz4("Auth-Required: access")
    suspend fun addFavorites(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String,
        @zi8("productId") productId: String,
    ): DmcResponse<Unit>


    @kj2("actions/{version}/{namespace}/users/{userId}/favorites/{productId}")
    @rz4("Auth-Required: access")
    suspend fun removeFavorites(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String,
        @zi8("productId") productId: String,
    ): DmcResponse<Unit>


    /**
     * Unlike add and remove, the listing carries both the "Auth-Required: access" and
     * "AgeBand-Required: AGE_BAND" markers.
     */
    @op4("actions/{version}/{namespace}/users/{userId}/favorites")
    @rz4(
        value = ["Auth-Required: access", "AgeBand-Required: AGE_BAND"]
    )
    suspend fun getFavorites(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String,
    ): DmcResponse<FavoritesResponseModel>

    /**
     * removePin, addOrUpdatePin and getPin share the records path keyed by type. Removal sends no
     * body.
     */
    @kj2("records/{version}/{namespace}/{type}")
    @rz4("Auth-Required: access")
    suspend fun removePin(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("type") type: String
    ): DmcResponse<Unit>

    @rz4("Auth-Required: access")
    @vd8(value = "records/{version}/{namespace}/{type}")
    suspend fun addOrUpdatePin(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("type") type: String,
        @jn0 body: lg9
    ): DmcResponse<GetRecordResponseModel<ContentPin>>

    @op4("records/{version}/{namespace}/{type}")
    @rz4("Auth-Required: access")
    suspend fun getPin(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("type") type: String
    ): DmcResponse<GetRecordResponseModel<ContentPin>>

    /**
     * Same records path plus a /compare segment, with an lg9 body as in addOrUpdatePin, but it
     * returns a ComparePinResponseModel instead of the stored record.
     */
    @rz4("Auth-Required: access")
    @vd8(value = "records/{version}/{namespace}/{type}/compare")
    suspend fun comparePin(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("type") type: String,
        @jn0 body: lg9
    ): DmcResponse<ComparePinResponseModel>
}
