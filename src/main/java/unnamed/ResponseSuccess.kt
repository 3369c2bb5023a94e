package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A successful call. [maxAge] is the response's cache lifetime in seconds, 0 when it gave none.
 */
@Serializable
@SerialName("rbak.dtv.api.android.models.responses.ApiResponse.Success")
data class ResponseSuccess<T>(
    val data: T,
    val maxAge: Long = 0,
) : ServiceResponse<T>() {
    /** The result under the name the product and slug callers read it by. */
    val value: T get() = data
}
