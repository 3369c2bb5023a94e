/*
 * Models the API client's failures as one sealed exception hierarchy, so a when over them can be
 * exhaustive. Each case fixes the optional numeric errorCode and the message handed to Exception.
 * Only HttpError requires a code; MissingModelProperty takes a nullable one and the rest pass
 * null. Data-class cases also expose their text as errorMessage.
 */
package rbak.dtv.api.android.models.error

import kotlinx.serialization.Serializable
import unnamed.PathProvider

@Serializable
sealed class APIClientError(
    open val errorCode: Int?,
    override val message: String?,
) : Exception(message) {

    class MissingAuthToken protected constructor() : APIClientError(
        errorCode = null,
        message = null
    )

    class InvalidNamespace protected constructor() : APIClientError(
        errorCode = null,
        message = null
    )

    class InvalidConfigSuffix protected constructor() : APIClientError(
        errorCode = null,
        message = null
    )

    class InvalidUrl: APIClientError(
        errorCode = null,
        message = "Malformed Request Url"
    )

    class NetworkNotConnected: APIClientError(
        errorCode = null,
        message = "network is not connected"
    )

    /**
     * The message embeds the body's string form, so how much detail it shows depends on that
     * PathProvider's toString.
     */
    class InvalidRequestModel(body: PathProvider): APIClientError(
        errorCode = null,
        message = "Invalid request model $body"
    )

    class MissingModelProperty(code: Int?, message: String) :
        APIClientError(code, message)

    /**
     * Mirrors message for cases that don't override it. Data-class cases override it with their
     * constructor value and pass the same value as message, so the two stay equal.
     */
    open val errorMessage: String? = message

    data class GenericError(
        override val errorMessage: String
    ) : APIClientError(
        errorCode = null,
        message = errorMessage
    )

    data class HttpError(
        override val errorCode: Int,
        override val errorMessage: String
    ) : APIClientError(
        errorCode = errorCode,
        message = errorMessage
    )

    data class TimeoutError(override val errorMessage: String = "Timeout Error") : APIClientError(
        errorCode = null,
        message = errorMessage
    )

    data class UnknownHostError(override val errorMessage: String = "Unknown Host Error") : APIClientError(
        errorCode = null,
        message = errorMessage
    )

    data class UnknownError(override val errorMessage: String) : APIClientError(
        errorCode = null,
        message = errorMessage
    )

}
