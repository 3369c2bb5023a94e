/*
 * Serializable holder of four entitlement lists (ad, quality, content, web); each list defaults to
 * empty when missing from the input.
 */
package unnamed

@kotlinx.serialization.Serializable
data class ChromecastEntitlementsModel(
    val ad: List<AdEntitlementAtom> = emptyList(),

    val quality: List<QualityEntitlementAtom> = emptyList(),

    val content: List<ContentEntitlementAtom> = emptyList(),

    val web: List<WebEntitlementAtom> = emptyList()
)
