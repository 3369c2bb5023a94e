/*
 * Stateless singleton that supplies the brand's configuration through BrandInterface, with each
 * getter returning a fixed shared object. Analytics, corner-bug, Datazoom, deep-link, gradient,
 * locale and nav-icon objects are copied into static fields when the class loads and returned from
 * there. The ad config, API, config and theme getters read their INSTANCE or EMPTY singletons on
 * each call. Either way, repeated calls return the same object, and nothing here can change it.
 */
package unnamed;

import com.rendaro.rallytv.themes.shared.Theme;

import rbak.dtv.foundation.android.interfaces.BrandAdConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandAnalyticsInterface;
import rbak.dtv.foundation.android.interfaces.BrandApiInterface;
import rbak.dtv.foundation.android.interfaces.BrandConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandDatazoomConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandDeepLinkRoutesInterface;
import rbak.dtv.foundation.android.interfaces.BrandGradientsInterface;
import rbak.dtv.foundation.android.interfaces.BrandInterface;
import rbak.dtv.foundation.android.interfaces.BrandLocaleInterface;
import rbak.dtv.foundation.android.interfaces.BrandNavIconInterface;
import rbak.dtv.foundation.android.models.brand.BrandAnalytics;
import rbak.dtv.foundation.android.models.brand.BrandApi;
import rbak.dtv.foundation.android.models.brand.BrandConfig;
import rbak.dtv.foundation.android.models.brand.BrandCornerBug;
import rbak.dtv.foundation.android.models.brand.BrandDatazoomConfig;
import rbak.dtv.foundation.android.models.brand.BrandNavIcon;
import rbak.dtv.foundation.android.models.brand.DefaultBrandDeepLinkRoutes;
import rbak.dtv.foundation.android.models.brand.DefaultBrandGradients;
import rbak.theme.android.interfaces.ThemeInterface;

public final class RallyBrand implements BrandInterface {
    /**
     * Use this shared instance; the class keeps no state of its own.
     */
    public static final RallyBrand INSTANCE = new RallyBrand();

    /**
     * A locale that the getter returns unchanged.
     */
    public static final EmptyBrandLocale locale = EmptyBrandLocale.instance;

    /**
     * Declared with the narrower VideoTypeIconProvider type, which the corner-bug getter also
     * returns.
     */
    public static final VideoTypeIconProvider cornerBugConfig = BrandCornerBug.INSTANCE;

    public static final BrandDatazoomConfigInterface datazoomConfig = BrandDatazoomConfig.INSTANCE;

    public static final BrandAnalyticsInterface analytics = BrandAnalytics.INSTANCE;

    public static final BrandNavIcon navIcon = BrandNavIcon.INSTANCE;

    public static final BrandGradientsInterface gradients = DefaultBrandGradients.INSTANCE;

    public static final BrandDeepLinkRoutesInterface deepLinkRoutes = DefaultBrandDeepLinkRoutes.INSTANCE;

    /****** BrandInterface Implementation ******/

    @Override
    public final BrandAdConfigInterface getBrandAdConfig() {
        // An empty ad configuration, returned in place of real settings.
        return EmptyBrandAdConfig.EMPTY;
    }

    @Override
    public final BrandAnalyticsInterface getBrandAnalytics() {
        return analytics;
    }

    @Override
    public final BrandApiInterface getBrandApi() {
        return BrandApi.INSTANCE;
    }

    @Override
    public final BrandConfigInterface getBrandConfig() {
        return BrandConfig.INSTANCE;
    }

    @Override
    public final VideoTypeIconProvider getBrandCornerBugConfig() {
        return cornerBugConfig;
    }

    @Override
    public final BrandDatazoomConfigInterface getBrandDatazoomConfig() {
        return datazoomConfig;
    }

    @Override
    public final BrandDeepLinkRoutesInterface getBrandDeepLinkRoutes() {
        return deepLinkRoutes;
    }

    @Override
    public final BrandGradientsInterface getBrandGradients() {
        return gradients;
    }

    @Override
    public final BrandLocaleInterface getBrandLocale() {
        return locale;
    }

    @Override
    public final BrandNavIconInterface getBrandNavIcon() {
        return navIcon;
    }

    @Override
    public final ThemeInterface getBrandTheme() {
        // The theme comes from the shared theme module's singleton, not from a field here.
        return Theme.INSTANCE;
    }
}
