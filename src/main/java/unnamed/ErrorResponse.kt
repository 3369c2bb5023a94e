/*
 * Carries an API client error as the failure case of a service response.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import rbak.dtv.api.android.models.error.APIClientError

/**
 * SerialName fixes the name written for this class in serialized form, independent of the Kotlin
 * class name.
 */
@Serializable
@SerialName("rbak.dtv.api.android.models.responses.ApiResponse.Error")
public data class ErrorResponse<T> (
        val error: APIClientError
) : ServiceResponse<T>() {
    /** Any other failure becomes an [APIClientError.UnknownError] with its message. */
    constructor(throwable: Throwable) : this(
        throwable as? APIClientError ?: APIClientError.UnknownError(throwable.message ?: throwable.javaClass.simpleName),
    )

    override fun toString(): String = "Error(error=$error)"
}
