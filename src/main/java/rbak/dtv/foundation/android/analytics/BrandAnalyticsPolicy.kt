package rbak.dtv.foundation.android.analytics

import javax.inject.Inject
import javax.inject.Singleton
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import unnamed.AnalyticsPolicy

/**
 * Implementation of [AnalyticsPolicy] to check support based on the currently
 * selected brand.
 */
@Singleton
class BrandAnalyticsPolicy @Inject constructor(
    private val brandSwitcher: BrandSwitcherInterface,
) : AnalyticsPolicy {
    /**
     * This is read on every access, so it follows brand switches made after construction.
     */
    override val isSupported: Boolean
        get() = brandSwitcher.selectedBrand.brand.brandConfig.supportsAnalytics
}
