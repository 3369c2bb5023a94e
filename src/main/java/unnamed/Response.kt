/*
 * Holds the response headers, which may be null.
 */
package unnamed

public data class Response (
    val headers: ResponseHeaders?
)
