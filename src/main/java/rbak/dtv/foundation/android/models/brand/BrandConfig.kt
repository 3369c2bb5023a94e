/*
 * Declares which optional features this brand enables, as constant flags shared by all callers.
 * Six of the nine flags are false. Only vertical 2:3 cards, analytics and EPG live preview are
 * true.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.runtime.Immutable

import rbak.dtv.foundation.android.interfaces.BrandConfigInterface

@Immutable
internal data object BrandConfig : BrandConfigInterface {
    override val supportsAccount: Boolean = false
    override val supportsAds: Boolean = false
    override val supportsDeleteAccountWithoutCheck: Boolean = false
    override val supportsEntitlement: Boolean = false
    override val supportsEpgChannelImage: Boolean = false
    override val supportsInAppPurchase: Boolean = false
    override val supportsVertical2by3Card: Boolean = true
    override val supportsAnalytics: Boolean = true
    override val supportsEpgLivePreview: Boolean = true
}
