/*
 * Gathers every brand-specific configuration facet behind one type, so a brand is supplied as a
 * single object that holds its locale, analytics, theme, ad, API and routing settings.
 */
package rbak.dtv.foundation.android.interfaces

import rbak.theme.android.interfaces.ThemeInterface
import unnamed.VideoTypeIconProvider

interface BrandInterface {
    val brandLocale :BrandLocaleInterface
    val brandAnalytics :BrandAnalyticsInterface
    val brandNavIcon: BrandNavIconInterface
    val brandTheme: ThemeInterface
    val brandConfig: BrandConfigInterface
    val brandGradients: BrandGradientsInterface
    val brandCornerBugConfig: VideoTypeIconProvider
    val brandAdConfig: BrandAdConfigInterface
    val brandApi: BrandApiInterface
    val brandDatazoomConfig: BrandDatazoomConfigInterface
    val brandDeepLinkRoutes: BrandDeepLinkRoutesInterface
}
