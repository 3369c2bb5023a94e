/*
 * One Function1 class whose kind byte, set at construction, selects among 29 cases plus a default
 * branch, all working on the same MutableState. Most cases cast the argument, read one property
 * from it and store the result in the state, often a focus flag. Others pass the state and the
 * argument to a helper and return its result. The rest build a staggered grid from the list held
 * in the state, create a ContextStateHolder, or read the state to set a layer's alpha.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.LayoutCoordinates;

import com.dorrilix.player.views.GeekModeScreenKt$GeekModeScreen$lambda$5$0$0$$inlined$itemsIndexed$default$4;

import java.util.List;

import rbak.dtv.foundation.android.rows.SearchSuggestionsRailViewKt;
import rbak.dtv.foundation.android.rows.TopResultRailViewKt;
import rbak.dtv.foundation.android.screens.account.settings.QrCodeViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.pin.shared.NumberPadComponentsKt;
import rbak.dtv.foundation.android.views.mobile.MobileContainerViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSeasonRailViewKt;
import rbak.dtv.foundation.android.views.shared.PreviewViewKt;
import rbak.store.android.inapppurchase.ui.components.TVCurrentPlanProductCardKt;
import rbak.store.android.inapppurchase.ui.components.TVPurchasableProductCardKt;

public final class StateLambda2 implements Function1 {
    public final byte kind;
    public final MutableState state;

    public StateLambda2(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.a;
        MutableState mutableState = this.state;
        switch (kind) {
            // Lays out one staggered grid item per element of the list currently held in the
            // state. The key and content lambdas capture that same list object, so the item count
            // and the per-index lookups use one snapshot.
            case 0:
                LazyStaggeredGridScope LazyVerticalStaggeredGrid = (LazyStaggeredGridScope) obj;
                LazyVerticalStaggeredGrid.getClass();
                List list = (List) mutableState.getValue();
                DispatchFunction dispatchFunction = new DispatchFunction((byte) 28);
                SwitchLambda2 switchLambda2 = new SwitchLambda2(dispatchFunction, list, (byte) 2);
                ItemKeyFunction itemKeyFunction = new ItemKeyFunction(list, (byte) 8);
                GeekModeScreenKt$GeekModeScreen$lambda$5$0$0$$inlined$itemsIndexed$default$4 itemContent = new GeekModeScreenKt$GeekModeScreen$lambda$5$0$0$$inlined$itemsIndexed$default$4(list);
                LazyVerticalStaggeredGrid.items(list.size(), switchLambda2, itemKeyFunction, null, ComposableLambdaKt.composableLambdaInstance(-1466459515, true, itemContent));
                return unit;
            case 1:
                // getClass() makes a null argument throw NullPointerException before the state
                // changes. The same guard appears in the other cases that call it.
                String it = (String) obj;
                it.getClass();
                mutableState.setValue(it);
                return unit;
            // Cases 2 to 4 and 7 to 9 pass the state and the argument to helpers in screen files
            // and return whatever those helpers return.
            case 2:
                return MobileContainerViewKt.setFlag(mutableState, (Boolean) obj);
            case 3:
                return MobileEpgContainerViewKt.setBooleanState(mutableState, (Boolean) obj);
            case 4:
                return MobileEpgContainerViewKt.setScrollFlag(mutableState, (Boolean) obj);
            case 5:
                // Stores getHasFocus, which is true when this target or one of its children holds
                // focus.
                FocusState it3 = (FocusState) obj;
                it3.getClass();
                mutableState.setValue(Boolean.valueOf(it3.getHasFocus()));
                return unit;
            case 6:
                // The Rect itself becomes the new state value.
                Rect it4 = (Rect) obj;
                it4.getClass();
                mutableState.setValue(it4);
                return unit;
            case 7:
                return MobileSearchContainerViewKt.setBooleanStateNow(mutableState, (Boolean) obj);
            case 8:
                return MobileSearchContainerViewKt.setBooleanState(mutableState, (Boolean) obj);
            case 9:
                return MobileSeasonRailViewKt.setSeasonIndex((Integer) obj, mutableState);
            case 10:
                // Cases 10, 11 and 22 forward focus changes to number pad and search rail helpers.
                // Cases 12, 21, 23 and the default forward layout coordinates instead.
                FocusState focusState = (FocusState) obj;
                return NumberPadComponentsKt.deleteButtonFocusChanged$lambda$0(mutableState, focusState);
            case 11:
                FocusState focusState2 = (FocusState) obj;
                return NumberPadComponentsKt.numberButtonFocusChanged$lambda$0(mutableState, focusState2);
            case 12:
                return PlatformDefaultTextContextMenuProviders_androidKt.b(mutableState, (LayoutCoordinates) obj);
            case 13:
                ThemeMode it5 = (ThemeMode) obj;
                it5.getClass();
                mutableState.setValue(it5);
                return unit;
            case 14:
                Boolean it6 = (Boolean) obj;
                // booleanValue() is called only so that a null Boolean throws, and the boxed value
                // is what gets stored.
                it6.booleanValue();
                mutableState.setValue(it6);
                return unit;
            case 15:
                // Unlike the other cases, this returns a new ContextStateHolder for the context
                // and leaves the state untouched.
                Context it7 = (Context) obj;
                it7.getClass();
                return new ContextStateHolder(it7, mutableState);
            case 16:
                View it8 = (View) obj;
                it8.getClass();
                mutableState.setValue(it8);
                return unit;
            case 17:
                // Reads the state as a Boolean and makes the layer fully opaque when it is true
                // and fully transparent when it is false. A state value that is not a Boolean
                // fails the cast.
                GraphicsLayerScope graphicsLayer = (GraphicsLayerScope) obj;
                graphicsLayer.getClass();
                graphicsLayer.setAlpha(((Boolean) mutableState.getValue()).booleanValue() ? 1.0f : 0.0f);
                return unit;
            case 18:
                // Cases 18 to 20 forward image request status and visibility transitions to
                // preview helpers.
                return PreviewViewKt.onImageLoadStatusChanged(mutableState, (RequestStatus) obj);
            case 19:
                return PreviewViewKt.onImageLoadStateChanged(mutableState, (RequestStatus) obj);
            case 20:
                return PreviewViewKt.onVisibilityTransitionChanged(mutableState, (VisibilityTransition) obj);
            case 21:
                return QrCodeViewKt.markPlaced$lambda$0(mutableState, (LayoutCoordinates) obj);
            case 22:
                return SearchSuggestionsRailViewKt.onRailFocusChanged$lambda$0(mutableState, (FocusState) obj);
            case 23:
                return SearchSuggestionsRailViewKt.onRailPlaced$lambda$0(mutableState, (LayoutCoordinates) obj);
            case 24:
                FocusState it10 = (FocusState) obj;
                // The samplePlan read only touches the static field, and the stored value is the
                // hasFocus flag, as in case 5.
                MobilePurchasedProduct mobilePurchasedProduct = TVCurrentPlanProductCardKt.samplePlan;
                it10.getClass();
                mutableState.setValue(Boolean.valueOf(it10.getHasFocus()));
                return unit;
            case 25:
                FocusState it11 = (FocusState) obj;
                it11.getClass();
                // isFocused is true only when this target itself holds focus, unlike getHasFocus
                // in cases 5, 24, 26 and 28.
                mutableState.setValue(Boolean.valueOf(it11.isFocused()));
                return unit;
            case 26:
                FocusState it12 = (FocusState) obj;
                MobilePurchasedProduct mobilePurchasedProduct2 = TVPurchasableProductCardKt.premiumMonthlyProduct;
                it12.getClass();
                mutableState.setValue(Boolean.valueOf(it12.getHasFocus()));
                return unit;
            case 27:
                FocusState it13 = (FocusState) obj;
                it13.getClass();
                mutableState.setValue(Boolean.valueOf(it13.isFocused()));
                return unit;
            case 28:
                // Same as case 5 but without the getClass guard, so a null argument throws at the
                // getHasFocus call instead.
                mutableState.setValue(Boolean.valueOf(((FocusState) obj).getHasFocus()));
                return unit;
            default:
                // Any kind without its own case lands here.
                return TopResultRailViewKt.onPlacedSetFocusable$lambda$0(mutableState, (LayoutCoordinates) obj);
        }
    }
}
