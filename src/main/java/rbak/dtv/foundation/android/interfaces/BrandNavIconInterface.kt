package rbak.dtv.foundation.android.interfaces

import rbak.dtv.foundation.android.models.brand.BrandIconSize

/**
 * Interface for brand-specific navigation icon configurations.
 *
 * Defines brand-specific logo sizes across different platforms (Mobile, Tablet, TV).
 */
interface BrandNavIconInterface {

    /**
     * Size for mobile devices.
     */
    val mobileSize: BrandIconSize

    /**
     * Size for tablet devices.
     */
    val tabletSize: BrandIconSize

    /**
     * Size for TV devices.
     */
    val tvSize: BrandIconSize

    /**
     * TV‑specific logo height (in dp) for onboarding screens.
     * Defaults to the height defined in [tvSize].
     */
    val onboardingTvLogoHeight: Int
        get() = tvSize.heightInDp
}
