/*
 * Describes a GET request by URL, headers and query parameters; both maps reach the superclass
 * through toImmutableMap.
 */
package unnamed

public data class GetRequest(
    override val url: String,
    override val headerMap: Map<String, String?>,
    override val queryMap: Map<String, String?>
) : ParameterizedRequest(headerMap.toImmutableMap(), queryMap.toImmutableMap()) {
    override fun toString(): String = "Get(url=$url, headerMap=$headerMap, queryMap=$queryMap)"
}
