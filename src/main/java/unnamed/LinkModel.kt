package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LinkModel(
    val icon: LinkIcon?,
    val kind: LinkKind?,
    val id: String?,
    val label: String?,
    val type: String?,
    val state: LinkState? = LinkState.UNKNOWN,
    val contentEntitlements: List<ContentEntitlement> = emptyList()
) {
    /**
     * Fixes id to "talent-promo", leaves icon and type null, and sets state to UNKNOWN.
     */
    constructor(kind: LinkKind?, label: String?) :
        this(
            icon = null,
            kind = kind,
            id = "talent-promo",
            label = label,
            type = null,
            state = LinkState.UNKNOWN,
            contentEntitlements = emptyList()
        )
}
