package rbak.dtv.foundation.android.domain

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import unnamed.ApiVersion
import unnamed.EntitlementRepoConfig
import unnamed.EntitlementRepoConfigProvider

/**
 * Default implementation of [EntitlementRepoConfigProvider] backed by the selected brand's configuration.
 *
 * - Entitlements are enabled when the active brand supports them.
 * - The API version values come from [ApiVersion.V1] and [ApiVersion.V2].
 */
class DefaultEntitlementRepoConfigProvider(
    private val brandSwitcherManager: BrandSwitcherInterface
) : EntitlementRepoConfigProvider {

    override fun getConfig(): EntitlementRepoConfig {
        // This is read on every call rather than at construction, so the config follows whichever
        // brand is selected at that moment, including after a switch.
        val supportsEntitlement = brandSwitcherManager.selectedBrand.brand
            .brandConfig.supportsEntitlement
        return EntitlementRepoConfig(
            enableEntitlements = supportsEntitlement,
            v1Value = ApiVersion.V1.value(),
            v2Value = ApiVersion.V2.value(),
        )
    }
}
