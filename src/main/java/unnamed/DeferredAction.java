/*
 * Bundles six captured values and a type byte into a no-argument callable whose invoke picks one
 * of five behaviours by type. Type 0 tracks a screen view guarded by state flags, type 1 reports a
 * value and then launches a sheet coroutine, and types 2, 3 and any other value forward to
 * carousel, user-actions and rails helpers. What each Object field holds depends on the type, so
 * callers must pass the arguments in the order the chosen branch casts them.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.dorrilix.analytics.android.AnalyticsHelperKt;
import com.dorrilix.analytics.models.Event;

import rbak.dtv.foundation.android.models.enums.UserActionsSource;
import rbak.dtv.foundation.android.views.mobile.MobileCarouselViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileUserActionsViewKt;
import rbak.dtv.foundation.android.views.shared.RailsViewKt;
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel;
import rbak.dtv.foundation.android.views.shared.VisibleItemsCalculator;

public final class DeferredAction implements NullaryFunction {
    /**
     * Selects the branch in invoke; 0 to 3 have their own cases, and any other value falls to the
     * rails branch.
     */
    public final byte type;
    public final Object value;
    public final Object callback;
    public final Object tracker;
    public final Object visible;
    public final Object pending;
    public final Object flag;

    /**
     * The byte comes last but is stored first; obj to obj6 are stored in order as value, callback,
     * tracker, visible, pending and flag.
     */
    public DeferredAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, byte b) {
        this.type = b;
        this.value = obj;
        this.callback = obj2;
        this.tracker = obj3;
        this.visible = obj4;
        this.pending = obj5;
        this.flag = obj6;
    }

    @Override // unnamed.NullaryFunction
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.type) {
            case 0:
                UnaryFunction function1 = (UnaryFunction) this.callback;
                AnalyticsApi analyticsApi2 = (AnalyticsApi) this.tracker;
                MutableState trackedState = (MutableState) this.visible;
                MutableState refreshState = (MutableState) this.pending;
                MutableState firstValueState = (MutableState) this.flag;
                // Tracks only when value is non-null and either nothing has been tracked yet or a
                // refresh was requested; for example tracked=true with refresh=false skips, while
                // tracked=true with refresh=true fires again.
                if ((!((Boolean) trackedState.getValue()) || (Boolean) refreshState.getValue()) && this.value != null) {
                    AnalyticsHelperKt.trackScreenViewed((Event.ScreenViewedEvent) function1.invoke(this.value), analyticsApi2);
                    trackedState.setValue(Boolean.TRUE);
                    // Keeps only the first value ever tracked; later tracked values leave it
                    // unchanged.
                    if (firstValueState.getValue() == null) {
                        firstValueState.setValue(this.value);
                    }
                }
                // Clears the refresh request on every call, even when tracking was skipped, so one
                // request yields at most one extra event.
                refreshState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                BinaryFunction function2 = (BinaryFunction) this.value;
                ConfigState configState = (ConfigState) this.callback;
                LaunchScope coroutineScope = (LaunchScope) this.tracker;
                MutableState mutableState = (MutableState) this.visible;
                SheetState sheetState = (SheetState) this.pending;
                NullaryFunction function0 = (NullaryFunction) this.flag;
                // Reports the config id with the state's current value before the coroutine is
                // launched.
                function2.invoke(configState.id, mutableState.getValue());
                // The sheet handling runs asynchronously on the captured scope, and invoke returns
                // Unit without waiting for it.
                CoroutineLauncher.launchDefault(coroutineScope, null, null, new SheetStateHandler(sheetState, function0, null, (byte) 0), 3);
                return unit;
            case 2:
                // Cases 2 to 4 return the helper's result directly instead of Unit.
                return MobileCarouselViewKt.buildCarouselAccessibilityActions((PagerState) this.value, (CarouselController) this.callback, (SnapshotStateMap) this.tracker, (String) this.visible, (BinaryFunction) this.pending, (BinaryFunction) this.flag);
            case 3:
                return MobileUserActionsViewKt.onDetailsClicked((NullaryFunction) this.value, (UserActionsSource) this.callback, (NullaryFunction) this.tracker, (UserActionsViewModel) this.visible, (String) this.pending, (Integer) this.flag);
            default:
                return RailsViewKt.computeVisibleProducts((VisibleItemsCalculator) this.value, (LazyListState) this.callback, (State) this.tracker, (State) this.visible, (State) this.pending, (State) this.flag);
        }
    }
}
