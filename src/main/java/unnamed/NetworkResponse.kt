/*
 * Carries status code, request/response timestamps, headers, optional body and delegate.
 */
package unnamed

internal data class NetworkResponse(
    val code: Int,
    val requestMillis: Long,
    val responseMillis: Long,
    val headers: NetworkHeaders,
    val body: SourceResponseBody?,
    val delegate: Any?
)
