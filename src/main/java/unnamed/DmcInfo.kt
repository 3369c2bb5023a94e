package unnamed

import kotlinx.serialization.Serializable

/**
 * The direct marketing consent offered in a country: its text snippet and policy, whether a
 * checkbox is shown for it and whether it is checked.
 */
@Serializable
data class DmcInfo(
    val snippetId: String? = null,
    val snippetText: String? = null,
    val country: String? = null,
    val snippetLocale: String? = null,
    val policyLocale: String? = null,
    val renderCheckbox: Boolean = false,
    val policyId: String? = null,
    val policyUrl: String? = null,
    val checked: Boolean = false,
) {
    val description: String? get() = snippetText
    val enabled: Boolean get() = renderCheckbox
}
