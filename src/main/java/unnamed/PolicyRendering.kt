/*
 * Describes how a consent policy is shown and whether its box starts checked.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PolicyRendering(
    val ids: List<String>,
    val checkbox: Boolean,
    val prechecked: Boolean,
    val mandatory: Boolean,
    val text: String,
    val policyTypes: List<String>,
    val policies: List<String>,
    val snippet: Snippet,
    val checked: Boolean = prechecked || (mandatory && !checkbox),
) {
    /**
     * This is false only for a mandatory checkbox that is still unchecked. For example, a
     * mandatory checkbox that is not prechecked defaults to checked = false, so optional = false.
     */
    val optional: Boolean = !(!checked && mandatory && checkbox)
}
