package unnamed

/**
 * Whether entitlements are used by the selected brand, and the API versions of the entitlements
 * (v1) and account (v2) endpoints.
 */
data class EntitlementRepoConfig(
    val enableEntitlements: Boolean,
    val v1Value: String,
    val v2Value: String,
)

/** Gives the current [EntitlementRepoConfig]; it follows the brand selected at each call. */
interface EntitlementRepoConfigProvider {
    fun getConfig(): EntitlementRepoConfig
}
