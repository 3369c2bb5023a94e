/*
 * Serializable policy link strings, several of them mapped to snake_case JSON keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PolicyLinksModel(
	val policy: String?,
	val terms: String?,
	val imprint: String?,
	 @SerialName("do_not_sell") val doNotSell: String?,
	 @SerialName("limit_use") val limitUse: String?,
	 val accessibility: String?,
	 @SerialName("content_restriction") val contentRestriction: String? = null,
	 @SerialName("missing_browser") val missingBrowser: String? = null
) {
	companion object
}
