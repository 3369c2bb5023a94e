/*
 * Reads, sets, compares and removes one remote record named content_restriction_pin for the
 * configured user, through an ActionsApi. The label, userId and base URL for each call come from
 * config, so config must be assigned before any call. A null request goes to Errors.nullArgument
 * and then returns null or false. A thrown exception is logged and gives null or false, while a
 * non-success response gives an empty model.
 */
package unnamed

import java.util.Collections

import rbak.dtv.api.android.base.ActionsApi
import rbak.dtv.api.android.models.responses.ContentPin
import rbak.dtv.api.android.models.responses.GetRecordResponseModel
import timber.log.Timber

class ContentRestrictionPinRepository(
    private val serviceFactory: RetrofitApi,
    accountManager: AccountManager,
) : ActionsApiClient {
    @Volatile
    @JvmField
    var config: RestrictionConfig? = null

    /**
     * Returns null for a null request or a failed call, and an empty model when the pin is missing
     * or the service answers with an error.
     */
    override suspend fun addOrUpdatePin(requestBody: PinRequest?): GetRecordResponseModel<ContentPin>? {
        if (requestBody == null) {
            Errors.nullArgument()
            return null
        }
        return try {
            // The pin is put into a one-entry map under the key "pin", then into PinBody. A null
            // pin leaves safeRequestBody null.
            val safeRequestBody = requestBody.pin?.let {
                Collections.singletonMap(
                    "pin",
                    it
                )
            }?.let {
                PinBody(it)
            }
            if (safeRequestBody == null) {
                Timber.e("Content restriction Pin is missing")
                // This return leaves the whole method, so the empty model comes back without any
                // network call.
                return GetRecordResponseModel<ContentPin>()
            }
            val actionsApi: ActionsApi = api
            val siri = getConfig().userId
            val label = getConfig().label
            val response = actionsApi.addOrUpdatePin(label, siri, "content_restriction_pin", safeRequestBody)
            val body = (response as? ResponseSuccess)?.data
            body ?: GetRecordResponseModel<ContentPin>()
        } catch (e: Exception) {
            Timber.e(e, "Failed to add/update record: content_restriction_pin")
            null
        }
    }

    override suspend fun comparePin(requestBody: PinRequest?): ComparePinResponseModel? {
        if (requestBody == null) {
            Errors.nullArgument()
            return null
        }
        return try {
            val safeRequestBody = requestBody.pin?.let { singletonMap -> Collections.singletonMap("pin", singletonMap) }
                ?.let { PinBody(it) }
            if (safeRequestBody == null) {
                Timber.e("Content restriction Pin is missing")
                return ComparePinResponseModel()
            }
            val comparePinResponseModelResponse: DmcResponse<ComparePinResponseModel> =
                api.comparePin(getConfig().label, getConfig().userId, "content_restriction_pin", safeRequestBody)
            // An error answer gives an empty model (no pass).
            (comparePinResponseModelResponse as? ResponseSuccess)?.data ?: ComparePinResponseModel()
        } catch (e: Exception) {
            Timber.e(e, "Failed to compare record: content_restriction_pin")
            null
        }
    }

    override suspend fun removePin(requestBody: PinRequest?): Boolean {
        if (requestBody == null) {
            Errors.nullArgument()
            return false
        }
        return try {
            // requestBody is used only for the null check; this call sends no body.
            val responseModelResponse = api.removePin(getConfig().label, getConfig().userId, "content_restriction_pin")
            // Only a successful answer (the service's 204) counts as removed; an error status gives false.
            responseModelResponse is ResponseSuccess
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete record: content_restriction_pin")
            false
        }
    }

    /**
     * Built anew from serviceFactory on each read, so a changed baseUrl applies from the next call
     * on.
     */
    val api: ActionsApi
        get() {
            val baseUrl = getConfig().baseUrl
            return serviceFactory.forBaseUrl(baseUrl).create(ActionsApi::class.java)
        }

    /**
     * Every request method uses this. With config unset, the result comes from
     * Errors.illegalState.
     */
    fun getConfig(): RestrictionConfig {
        return config ?: Errors.illegalState("Config must be set before use")
    }

    override suspend fun getPin(requestBody: PinRequest?): GetRecordResponseModel<ContentPin>? {
        if (requestBody == null) {
            Errors.nullArgument()
            return null
        }
        return try {
            val actionsApi: ActionsApi = api
            // No pin is needed here. A non-success response gives an empty model, and an exception
            // gives null.
            val response = actionsApi.getPin(getConfig().label, getConfig().userId, "content_restriction_pin")
            val body = (response as? ResponseSuccess)?.data
            body ?: GetRecordResponseModel<ContentPin>()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get record: content_restriction_pin")
            null
        }
    }
}
