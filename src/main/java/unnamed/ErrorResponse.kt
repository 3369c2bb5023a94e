package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import rbak.dtv.api.android.models.error.APIClientError

@Serializable
@SerialName("rbak.dtv.api.android.models.responses.ApiResponse.Error")
public data class ErrorResponse<T> (
        val error: APIClientError
) : ServiceResponse<T>() {
    /**
     * Only the error field is printed, with no type parameter shown.
     */
    override fun toString(): String = "Error(error=$error)"
}
