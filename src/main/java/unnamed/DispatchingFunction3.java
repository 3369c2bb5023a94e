/*
 * Binds a SuspendFunction2 to one of ten single-argument callbacks chosen by a byte id, so it can
 * be passed wherever a Function1 is expected. invoke casts its argument to the type the chosen
 * target needs and hands it over together with the stored function. Ids 9 and above, and negative
 * ids, all take the default branch.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.foundation.lazy.LazyListCacheWindowScope;
import androidx.compose.foundation.lazy.LazyListPrefetchResultScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.RenderNodeLayer;

import rbak.dtv.foundation.android.screens.epg.EpgRouteKt;
import rbak.dtv.foundation.android.screens.epg.EpgViewKt;
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.views.mobile.MobileAccountContainerViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileDeveloperSettingsContainerViewKt;

public final class DispatchingFunction3 implements Function1 {
    public final byte id;
    public final SuspendFunction2 suspendFunction;

    /**
     * The constructor takes the function first and the id second.
     */
    public DispatchingFunction3(SuspendFunction2 delegate, byte id) {
        this.id = id;
        this.suspendFunction = delegate;
    }

    @Override
    public final Object invoke(Object emitter) {
        switch (id) {
            case 0:
                return EpgRouteKt.invokeWithFalse(suspendFunction, (ProductModel)emitter);
            case 1:
                // Ids 0 and 1 take the same argument type and call two different methods of one
                // class.
                return EpgRouteKt.invokeWithTrue(suspendFunction, (ProductModel)emitter);
            case 2:
                return EpgViewKt.invokeEpgAction(suspendFunction, (String)emitter);
            case 3:
                return LazyListCacheWindowScope.a(suspendFunction, (LazyListPrefetchResultScope)emitter);
            case 4:
                return MobileAccountContainerViewKt.addAccountItem(suspendFunction, (LazyListScope)emitter);
            case 5:
                return MobileDeveloperSettingsContainerViewKt.addSettingsItems(suspendFunction, (LazyListScope)emitter);
            case 6:
                LayoutCoordinates coordinates = (LayoutCoordinates) emitter;
                coordinates.getClass();
                // getSize_YbymL2g packs two ints into one long: the upper 32 bits give the first
                // argument and the lower 32 the second, so 0x0000006400000032 yields 100 and 50.
                suspendFunction.invoke((int) (coordinates.getSize_YbymL2g() >> 32), (int) (coordinates.getSize_YbymL2g() & 0xFFFFFFFFL));
                return Unit.INSTANCE;
            case 7:
                return RenderNodeLayer.b(suspendFunction, (Canvas)emitter);
            case 8:
                return SuspendAnimationKt.h(suspendFunction, (AnimationScope)emitter);
            default:
                return TvEpgContainerViewV2Kt.notifyProgramSelected(suspendFunction, (ProductModel)emitter);
        }
    }
}
