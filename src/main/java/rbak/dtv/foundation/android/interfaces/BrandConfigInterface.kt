/*
 * Declares per-brand feature flags and derives the API rail configuration from one of them.
 */
package rbak.dtv.foundation.android.interfaces

import unnamed.RailConfig

interface BrandConfigInterface {
    // Brand-level feature support
    val supportsAccount: Boolean
    val supportsEpgLivePreview: Boolean
    val supportsEpgChannelImage: Boolean
    val supportsAds: Boolean
    val supportsEntitlement: Boolean
    val supportsAnalytics: Boolean
    val supportsVertical2by3Card: Boolean
    val supportsInAppPurchase: Boolean
    
    // Delete Account
    val supportsDeleteAccountWithoutCheck: Boolean
    /**
     * The default passes only supportsVertical2by3Card into RailConfig.
     */
    fun toApiConfig(): RailConfig = RailConfig(
        isTwoByThreeEnabled = supportsVertical2by3Card
)
}
