package unnamed

/**
 * The entitlements a piece of content asks for (entitlement ids such as "active-user"); null when
 * it names none.
 */
data class EntitlementModel(
    val entitlements: List<String>?,
)
