/*
 * Holds an index and an IndexCallback and, when invoked, passes both to the view function chosen
 * by the kind byte, returning that function's result. Kinds 0 and 1 return a boolean, boxed as the
 * Object result. Kinds 6 and 15 call the callback directly and return UnitValue.INSTANCE. Each
 * other kind from 2 to 14 forwards to its own view function, and every kind above 15 falls through
 * to the talent slide buttons function. The fields are final, so an instance always dispatches the
 * same call.
 */
package unnamed;

import rbak.dtv.foundation.android.rows.SearchSuggestionsRailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgChannelDetailViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileChannelTitlesRowViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.TabletChannelTitlesRowViewKt;
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvChannelRailViewKt;
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.main.mobile.MobileLandscapeNavigationViewKt;
import rbak.dtv.foundation.android.screens.main.mobile.MobilePortraitNavigationViewKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobileNumberPadKt;
import rbak.dtv.foundation.android.screens.pin.tv.TvNumberPadKt;
import rbak.dtv.foundation.android.views.tv.TvProductButtonsViewKt;
import rbak.dtv.foundation.android.views.tv.TvSeasonEpisodesViewKt;
import rbak.dtv.foundation.android.views.tv.TvTalentSlideButtonsViewKt;

public final class DispatchingFunction implements NodeFactory {
    /**
     * This two-argument form always sets kind 10, so it builds only the select-previous-channel
     * action.
     */
    public DispatchingFunction(int index, IndexCallback callback) {
        kind = 10;
        this.index = index;
        this.callback = callback;
    }

    public final byte kind;
    public final int index;
    public final IndexCallback callback;

    /**
     * Takes kind last to set any branch, including kind 10, explicitly.
     */
    public DispatchingFunction(IndexCallback callback, int index, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        final byte kind = this.kind;
        final int index = this.index;
        final IndexCallback callback = this.callback;
        final UnitValue unit = UnitValue.INSTANCE;
        // The fields are copied into locals first, so each branch reads one consistent set of
        // values.
        switch (kind) {
            case 0: {
                final boolean result =  CommonEpgChannelDetailViewKt.invokeNextPage(index, callback);
                return result;
            }
            case 1: {
                final boolean result =  CommonEpgChannelDetailViewKt.invokePreviousPage(index, callback);
                return result;
            }
            case 2: {
                final Object unitUnit =  MobileChannelTitlesRowViewKt.invokeTabClick(index, callback);
                return unitUnit;
            }
            case 3: {
                final Object unitUnit =  MobileLandscapeNavigationViewKt.onTabSelected(index, callback);
                return unitUnit;
            }
            case 4: {
                final Object unitUnit =  MobileNumberPadKt.invokeNumberCallback(index, callback);
                return unitUnit;
            }
            case 5: {
                final Object unitUnit =  MobilePortraitNavigationViewKt.onTabSelected(index, callback);
                return unitUnit;
            }
            // Kind 6 invokes the callback with the index itself instead of going through a view
            // function, and reports completion with the shared unit value.
            case 6: {
                callback.invoke(index);
                return unit;
            }
            case 7: {
                final Object unitUnit =  SearchSuggestionsRailViewKt.invokeIndexCallback(index, callback);
                return unitUnit;
            }
            case 8: {
                final Object unitUnit =  TabletChannelTitlesRowViewKt.invokeItemSelected(index, callback);
                return unitUnit;
            }
            case 9: {
                final Object unitUnit =  TvChannelRailViewKt.notifyProgramIndex(index, callback);
                return unitUnit;
            }
            case 10: {
                final Object unitUnit =  TvEpgContainerViewKt.invokeSelectPreviousChannel(index, callback);
                return unitUnit;
            }
            case 11: {
                final Object unitUnit =  TvNumberPadKt.onNumberPressed(index, callback);
                return unitUnit;
            }
            case 12: {
                final Object unitUnit =  TvProductButtonsViewKt.invokeWithIndex(index, callback);
                return unitUnit;
            }
            case 13: {
                final Object unitUnit =  TvProductButtonsViewKt.invokeIndexCallbackAlt(index, callback);
                return unitUnit;
            }
            case 14: {
                final Object unitUnit =  TvSeasonEpisodesViewKt.invokeIndexCallback(index, callback);
                return unitUnit;
            }
            case 15: {
                callback.invoke(index);
                return unit;
            }
            // Reached for every kind above 15 as well as the last intended value, so an
            // out-of-range kind still calls this function and does not throw.
            default: {
                final Object unitUnit =  TvTalentSlideButtonsViewKt.invokeIndexCallback(index, callback);
                return unitUnit;
            }
        }
    }
}
