/*
 * A no-argument action bound to an EPG channels view model, where a kind byte fixed at
 * construction selects the route function that invoke runs.
 */
package unnamed;

import rbak.dtv.foundation.android.screens.epg.EpgChannelsViewModel;
import rbak.dtv.foundation.android.screens.epg.EpgRouteKt;

public final class EpgChannelsAction implements NodeFactory {
    public final byte kind;
    public final EpgChannelsViewModel viewModel;

    public EpgChannelsAction(EpgChannelsViewModel epgChannelsViewModel, byte kind) {
        this.kind = kind;
        this.viewModel = epgChannelsViewModel;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        EpgChannelsViewModel epgChannelsViewModel = this.viewModel;
        // Kind 0 starts live updates; every other value, not only 1, falls through to refreshing
        // the guide data.
        switch (kind) {
            case 0:
                return EpgRouteKt.startLiveUpdates(epgChannelsViewModel);
            default:
                return EpgRouteKt.refreshGuideData(epgChannelsViewModel);
        }
    }
}
