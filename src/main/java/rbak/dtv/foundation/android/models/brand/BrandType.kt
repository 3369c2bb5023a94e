/*
 * Enumerates the available brands. The single DEFAULT constant bundles the config, theme, API, ad,
 * locale, corner bug, Datazoom, analytics, nav icon, deep link and gradient objects into one
 * Brand.
 */
package rbak.dtv.foundation.android.models.brand

import rbak.dtv.foundation.android.interfaces.BrandInterface
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface

enum class BrandType(override val brand: BrandInterface): BrandTypeInterface {
    DEFAULT(brand = Brand(
        brandConfig = BrandConfig,
        brandTheme = BrandTheme,
        brandApi = BrandApi,
        brandAdConfig = BrandAdConfig,
        brandLocale = BrandLocale,
        brandCornerBugConfig = BrandCornerBug,
        brandDatazoomConfig = BrandDatazoomConfig,
        brandAnalytics = BrandAnalytics,
        brandNavIcon = BrandNavIcon,
        brandDeepLinkRoutes = DefaultBrandDeepLinkRoutes,
        brandGradients = DefaultBrandGradients
    )),
    ;

    /**
     * Taken from the enum constant name, so DEFAULT reports "DEFAULT", and renaming a constant
     * changes the brand name.
     */
    override val brandName: String
        get() = name
}
