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
import rbak.theme.android.interfaces.ThemeInterface;

/**
 * Stateless singleton: every getter returns a shared instance and never builds a new one.
 */
public final class RallyBrand implements BrandInterface {
    /**
     * Created before the fields below are assigned. This does no harm because the constructor
     * reads none of them.
     */
    public static final RallyBrand INSTANCE = new RallyBrand();

    /**
     * Cached statics back the locale, corner bug, Datazoom, analytics, nav icon, gradient and deep
     * link getters. Ad config, API, config and theme read their singletons directly.
     */
    public static final EmptyBrandLocale locale = EmptyBrandLocale.instance;

    public static final BrandCornerBugConfig cornerBugConfig = BrandCornerBugConfig.INSTANCE;

    public static final UninitializedValue datazoomConfig = UninitializedValue.INSTANCE;

    public static final ContextElementKey analytics = ContextElementKey.INSTANCE;

    public static final BrandNavIcon navIcon = BrandNavIcon.INSTANCE;

    public static final BrandGradients gradients = BrandGradients.INSTANCE;

    public static final DrainSentinel deepLinkRoutes = DrainSentinel.INSTANCE;

    /****** BrandInterface Implementation ******/

    @Override
    public final BrandAdConfigInterface getBrandAdConfig() {
        return EmptyBrandAdConfig.EMPTY;
    }

    @Override
    public final BrandAnalyticsInterface getBrandAnalytics() {
        return analytics;
    }

    @Override
    public final BrandApiInterface getBrandApi() {
        return Defaults.INSTANCE;
    }

    @Override
    public final BrandConfigInterface getBrandConfig() {
        return BrandConfig.INSTANCE;
    }

    @Override
    public final BrandCornerBugConfigInterface getBrandCornerBugConfig() {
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
        return Theme.instance;
    }
}
