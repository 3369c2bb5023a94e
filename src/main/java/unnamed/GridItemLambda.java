/*
 * Three-argument composable lambda that closes over one boolean and forwards it to one of six
 * footer or indicator composables chosen by variant. The first argument is cast to
 * LazyGridItemScope for variants 0 and 1, to Boolean for variant 2, and to LazyItemScope
 * otherwise. The second must be a Composer and the third an Integer, which is unboxed.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.screens.epg.common.EpgGridsKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.epg.tablet.v2.TabletEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.search.BrowseViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileCarouselViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsViewKt;

public final class GridItemLambda implements Function3 {
    public final byte variant;
    public final boolean flag;

    public GridItemLambda(byte variant, boolean flag) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every variant above 4 reaches the tablet live-events footer in the default branch.
        switch (this.variant) {
            case 0:
                // Unboxing a null third argument throws NullPointerException in every branch.
                return BrowseViewKt.renderChromecastFooter(this.flag, (LazyGridItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return EpgGridsKt.invokeEpgMiniPlayerFooterItem(this.flag, (LazyGridItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                // The only branch that reads the first argument as a value, unboxing it as a
                // Boolean, so a null there also throws.
                return MobileCarouselViewKt.carouselCommonIndicator(this.flag, ((Boolean) obj).booleanValue(), (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return MobileEpgLiveEventsViewKt.miniPlayerFooterItem(this.flag, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return MobileSearchResultsViewKt.chromecastFooter(this.flag, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return TabletEpgLiveEventsViewKt.miniPlayerFooterItem(this.flag, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
