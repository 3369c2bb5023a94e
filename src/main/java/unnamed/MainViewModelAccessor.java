/*
 * A no-argument action bound to one main view model; the selector chooses which of six operations
 * invoke runs, five from AppKt and a reset from MainActivity, and invoke returns that call's
 * result.
 */
package unnamed;

import rbak.dtv.foundation.android.core.AppKt;
import rbak.dtv.foundation.android.core.MainActivity;
import rbak.dtv.foundation.android.screens.main.MainViewModel;

public final class MainViewModelAccessor implements ko4{
    public final MainViewModel mainViewModel;
    public final byte selector;
    public MainViewModelAccessor(MainViewModel mainViewModel, byte selector){
        this.selector = selector;
        this.mainViewModel = mainViewModel;
    } // constructor MainViewModelAccessor
    @java.lang.Override
    public final java.lang.Object invoke() {
        switch (selector) {
            case 0:
                return AppKt.refreshAccountabilityAction(this.mainViewModel);
            case 1:
                return AppKt.clearFavoritesAction(this.mainViewModel);
            case 2:
                return AppKt.clearContinueWatchingAction(this.mainViewModel);
            case 3:
                return AppKt.clearBookmarksAction(this.mainViewModel);
            case 4:
                return AppKt.acknowledgeTravelCountryChangeAction(this.mainViewModel);
            // Selector 5, every higher value and every negative byte reach the reset, so an
            // unknown selector resets the view model.
            default:
                return MainActivity.resetMainViewModel(this.mainViewModel);
        }  // switch (selector)
    } // invoke
} // class MainViewModelAccessor
