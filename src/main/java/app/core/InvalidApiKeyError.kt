/*
 * Holds a response error for an invalid API key, together with the original request.
 */
package app.core

internal data class InvalidApiKeyError(
    override val errorMessage: String?,
    val originalRequest: OriginalRequest
) : ResponseError
