package unnamed

import rbak.dtv.api.android.models.responses.ContentPin
import rbak.dtv.api.android.models.responses.GetRecordResponseModel

/**
 * The records part of the actions API: the signed-in user's parental-control PIN. Every call
 * answers null (false for [removePin]) when there is no answer.
 */
interface ActionsApiClient {
    suspend fun getPin(requestBody: PinRequest?): GetRecordResponseModel<ContentPin>?

    suspend fun addOrUpdatePin(requestBody: PinRequest?): GetRecordResponseModel<ContentPin>?

    suspend fun comparePin(requestBody: PinRequest?): ComparePinResponseModel?

    suspend fun removePin(requestBody: PinRequest?): Boolean
}
