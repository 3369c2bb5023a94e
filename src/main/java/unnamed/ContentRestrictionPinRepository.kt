package unnamed

import java.util.Collections

import rbak.dtv.api.android.base.ActionsApi
import rbak.dtv.api.android.models.responses.GetRecordResponseModel

class ContentRestrictionPinRepository(
    private val serviceFactory: RetrofitApi,
    accountManager: AccountManager,
) : ActionsApiClient {
    @Volatile
    @JvmField
    var config: RestrictionConfig? = null

    /**
     * Returns null for a null request or a failed call, and an empty model when the pin is missing
     * or the body is not a GetRecordResponseModel.
     */
    suspend fun addOrUpdatePin(requestBody: PinRequest?): GetRecordResponseModel<*>? {
        if (requestBody == null) {
            Errors.nullArgument()
            return null
        }
        return try {
            val safeRequestBody = requestBody.pin?.let {
                Collections.singletonMap(
                    "pin",
                    it
                )
            }?.let {
                PinBody(it)
            }
            // A request without a pin never reaches the network, so the caller gets an empty model
            // rather than null.
            if (safeRequestBody == null) {
                AppLogger.log.e("Content restriction Pin is missing")
                return GetRecordResponseModel<Any>()
            }
            val actionsApi: ActionsApi = api
            val siri = getConfig().userId
            val label = getConfig().label
            val response = actionsApi.addOrUpdatePin(label, siri, "content_restriction_pin", safeRequestBody)
            val body = response.body
            (body as? GetRecordResponseModel<*>) ?: GetRecordResponseModel<Any>()
        } catch (e: Exception) {
            AppLogger.log.e(e, "Failed to add/update record: content_restriction_pin")
            null
        }
    }

    /**
     * Same outcomes as addOrUpdatePin: null on a null request or failure, an empty model on a
     * missing pin.
     */
    suspend fun comparePin(requestBody: PinRequest?): ComparePinResponseModel? {
        if (requestBody == null) {
            Errors.nullArgument()
            return null
        }
        return try {
            val safeRequestBody = requestBody.pin?.let { singletonMap -> Collections.singletonMap("pin", singletonMap) }
                ?.let { PinBody(it) }
            if (safeRequestBody == null) {
                AppLogger.log.e("Content restriction Pin is missing")
                return ComparePinResponseModel()
            }
            val comparePinResponseModelResponse: Response<*> =
                api.comparePin(getConfig().label, getConfig().userId, "content_restriction_pin", safeRequestBody)
            // A body of another type throws ClassCastException here, which the catch turns into
            // null.
            comparePinResponseModelResponse.body as ComparePinResponseModel? ?: ComparePinResponseModel()
        } catch (e: Exception) {
            AppLogger.log.e(e, "Failed to compare record: content_restriction_pin")
            null
        }
    }

    /**
     * The request is only checked for null; its pin is not sent.
     */
    suspend fun removePin(requestBody: PinRequest?): Boolean {
        if (requestBody == null) {
            Errors.nullArgument()
            return false
        }
        return try {
            val responseModelResponse = api.removePin(getConfig().label, getConfig().userId, "content_restriction_pin")
            // Only 204 counts as removed; any other status, even 200, gives false.
            responseModelResponse.raw.code == 204
        } catch (e: Exception) {
            AppLogger.log.e(e, "Failed to delete record: content_restriction_pin")
            false
        }
    }

    /**
     * Builds a new ActionsApi on every access from the current baseUrl, so a replaced config
     * applies to the next call.
     */
    val api: ActionsApi
        get() {
            val baseUrl = getConfig().baseUrl
            return serviceFactory[baseUrl].create(ActionsApi::class.java)
        }

    /**
     * Errors.illegalState is reached only when no config has been set.
     */
    fun getConfig(): RestrictionConfig {
        return config ?: Errors.illegalState("Config must be set before use")
    }

    suspend fun getPin(requestBody: PinRequest?): GetRecordResponseModel<*>? {
        if (requestBody == null) {
            Errors.nullArgument()
            return null
        }
        return try {
            val actionsApi: ActionsApi = api
            val response = actionsApi.getPin(getConfig().label, getConfig().userId, "content_restriction_pin")
            val body = response.body
            (body as? GetRecordResponseModel<*>) ?: GetRecordResponseModel<Any>()
        } catch (e: Exception) {
            AppLogger.log.e(e, "Failed to get record: content_restriction_pin")
            null
        }
    }
}
