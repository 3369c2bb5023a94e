/*
 * Gathers one brand's configuration parts into a single BrandInterface value that callers pass
 * around instead of each part on its own. The parts are the feature flags, theme, API naming, ad,
 * locale, corner bug, analytics, nav icon, deep link and gradient settings.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.runtime.Immutable

import rbak.dtv.foundation.android.interfaces.BrandAdConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandAnalyticsInterface
import rbak.dtv.foundation.android.interfaces.BrandApiInterface
import rbak.dtv.foundation.android.interfaces.BrandConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandDatazoomConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandDeepLinkRoutesInterface
import rbak.dtv.foundation.android.interfaces.BrandGradientsInterface
import rbak.dtv.foundation.android.interfaces.BrandInterface
import rbak.dtv.foundation.android.interfaces.BrandLocaleInterface
import rbak.dtv.foundation.android.interfaces.BrandNavIconInterface
import rbak.theme.android.interfaces.ThemeInterface

import unnamed.VideoTypeIconProvider

@Immutable
internal data class Brand(
    override val brandConfig: BrandConfigInterface,
    override val brandTheme: ThemeInterface,
    override val brandApi: BrandApiInterface,
    override val brandAdConfig: BrandAdConfigInterface,
    override val brandLocale: BrandLocaleInterface,
    override val brandCornerBugConfig: VideoTypeIconProvider,
    override val brandDatazoomConfig: BrandDatazoomConfigInterface,
    override val brandAnalytics: BrandAnalyticsInterface,
    override val brandNavIcon: BrandNavIconInterface,
    override val brandDeepLinkRoutes: BrandDeepLinkRoutesInterface,
    override val brandGradients: BrandGradientsInterface,
) : BrandInterface
