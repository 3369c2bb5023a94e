/*
 * Post request whose header and query maps pass through vq6.i0 to ParameterizedRequest.
 */
package unnamed

data class Post(
    val url: String,
    val headerMap: Map<String, String>,
    val queryMap: Map<String, String>,
    val body: Any? = null,
) : ParameterizedRequest(
    vq6.i0(headerMap),
    vq6.i0(queryMap)
)
