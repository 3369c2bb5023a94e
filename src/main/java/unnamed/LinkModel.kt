/*
 * Serializable link description with all optional fields; state defaults to UNKNOWN, and
 * contentEntitlements, read from the content_entitlements key, defaults to an empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkModel(
    val icon: String?,
    val kind: ActionType?,
    val id: String?,
    val label: String?,
    val type: String?,
    val state: StateType? = StateType.UNKNOWN,
    @SerialName("content_entitlements") val contentEntitlements: List<String> = emptyList()
) {
    /**
     * Builds a link with the fixed id talent-promo and no icon or type.
     */
    constructor(kind: ActionType?, label: String?) :
        this(
            icon = null,
            kind = kind,
            id = "talent-promo",
            label = label,
            type = null,
            state = StateType.UNKNOWN,
            contentEntitlements = emptyList()
        )
}
