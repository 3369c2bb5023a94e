/*
 * Stores the arguments of one of seven composable calls so the call can run later as a
 * two-argument function of a Composer and an int. The kind byte chooses which target invoke
 * forwards to. The typed constructors fix kinds 1, 2, 4, 5 and 6, while kinds 0 and 3 come only
 * from the generic constructor. Fields are reused across kinds under neutral names, so what arg0
 * to arg3 hold depends entirely on kind, and invoke casts them back to match.
 */
package unnamed;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import com.dorrilix.player.views.common.PlayerViewKt;
import com.dorrilix.player.views.common.PlayerViewModel;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.screens.contentrestriction.tv.TvAgeRatingViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileCarouselViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerViewKt;
import rbak.dtv.foundation.android.views.shared.UserActionsMenuState;
import rbak.dtv.foundation.android.views.tv.TvSearchContainerViewKt;

public final class ScreenContentLambda3 implements SuspendFunction2 {
    /**
     * Values 0 through 5 each select their own branch in invoke; 6 and any other value take the
     * default branch.
     */
    public final byte kind;
    public final boolean enabled;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Declared as ComposableHolder, so every value stored here, whether a SuspendFunction2,
     * NodeFactory or Function3, must be of that type.
     */
    public final ComposableHolder arg3;
    /**
     * Forwarded unchanged to most targets; only kind 3 alters it before the call.
     */
    public final int changedFlags;

    /**
     * Kind 1: content goes into arg3 and the second function into arg1, the reverse of their
     * parameter order. invoke restores the original argument order for the carousel call.
     */
    public ScreenContentLambda3(ProductModel productModel, SuspendFunction2 content, int n, SuspendFunction2 suspendFunction2, boolean enabled, UserActionsMenuState userActionsMenuState) {
        this.kind = 1;
        this.arg0 = productModel;
        this.arg3 = content;
        this.changedFlags = n;
        this.arg1 = suspendFunction2;
        this.enabled = enabled;
        this.arg2 = userActionsMenuState;
    }

    /**
     * Kind 2: fields follow the parameter order, with the NodeFactory in arg3.
     */
    public ScreenContentLambda3(String s, Function1 function1, Function1 function12, NodeFactory nodeFactory, boolean enabled, int n) {
        this.kind = 2;
        this.arg0 = s;
        this.arg1 = function1;
        this.arg2 = function12;
        this.arg3 = nodeFactory;
        this.enabled = enabled;
        this.changedFlags = n;
    }

    /**
     * Kind 5: the Function1 is stored in arg2 and the NodeFactory in arg3, matching the later age
     * rating call.
     */
    public ScreenContentLambda3(PersistentList list, BandKey bandKey, boolean enabled, Function1 function1, NodeFactory nodeFactory, int n) {
        this.kind = 5;
        this.arg0 = list;
        this.arg1 = bandKey;
        this.enabled = enabled;
        this.arg2 = function1;
        this.arg3 = nodeFactory;
        this.changedFlags = n;
    }

    /**
     * Kind 4: the boolean leads the parameters here and is passed first again to the time picker
     * call.
     */
    public ScreenContentLambda3(boolean bl, Shape shape, NodeFactory nodeFactory, TimePickerColors timePickerColors, Function3 content, int n) {
        this.kind = 4;
        this.enabled = bl;
        this.arg0 = shape;
        this.arg1 = nodeFactory;
        this.arg2 = timePickerColors;
        this.arg3 = content;
        this.changedFlags = n;
    }

    /**
     * Kind 6: the modifier sits in arg0 and the focus requester in arg1, and invoke passes enabled
     * between them.
     */
    public ScreenContentLambda3(Modifier modifier, boolean bl, FocusRequester focusRequester, Function1 function1, NodeFactory nodeFactory, int n) {
        this.kind = 6;
        this.arg0 = modifier;
        this.enabled = bl;
        this.arg1 = focusRequester;
        this.arg2 = function1;
        this.arg3 = nodeFactory;
        this.changedFlags = n;
    }

    /**
     * Generic form in which the caller supplies kind; it is the only way to build kinds 0 and 3.
     * The argument objects must match the casts in the chosen branch, or invoke throws
     * ClassCastException.
     */
    public ScreenContentLambda3(Object object, Object object2, Object object3, boolean bl, ComposableHolder composableHolder, int n, byte kind) {
        this.kind = kind;
        this.arg0 = object;
        this.arg1 = object2;
        this.arg2 = object3;
        this.enabled = bl;
        this.arg3 = composableHolder;
        this.changedFlags = n;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        // Fields are copied to locals once so that each branch casts the same values.
        byte kind = this.kind;
        ComposableHolder arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (kind) {
            case 0: {
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) arg0;
                BasicTooltipState basicTooltipState = (BasicTooltipState) arg1;
                CoroutineScope coroutineScope = (CoroutineScope) arg2;
                SuspendFunction2 content = (SuspendFunction2) arg3;
                Composer composer = (Composer) object;
                // The int argument is unboxed from Integer, so a null here throws
                // NullPointerException; the same holds in the other branches.
                int n = (Integer) object2;
                return BasicTooltipKt.e(popupPositionProvider, basicTooltipState, coroutineScope, this.enabled, content, this.changedFlags, composer, n);
            }
            case 1: {
                ProductModel productModel = (ProductModel) arg0;
                SuspendFunction2 content = (SuspendFunction2) arg3;
                SuspendFunction2 suspendFunction2 = (SuspendFunction2) arg1;
                UserActionsMenuState userActionsMenuState = (UserActionsMenuState) arg2;
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return MobileCarouselViewKt.carouselItem(productModel, content, this.changedFlags, suspendFunction2, this.enabled, userActionsMenuState, composer, n);
            }
            case 2: {
                String s = (String) arg0;
                Function1 function1 = (Function1) arg1;
                Function1 function12 = (Function1) arg2;
                NodeFactory nodeFactory = (NodeFactory) arg3;
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return MobileSearchContainerViewKt.searchContainerContent(s, function1, function12, nodeFactory, this.enabled, this.changedFlags, composer, n);
            }
            case 3: {
                BoxScope boxScope = (BoxScope) arg0;
                PlayerViewModel playerViewModel = (PlayerViewModel) arg1;
                NodeFactory nodeFactory = (NodeFactory) arg2;
                NodeFactory nodeFactory2 = (NodeFactory) arg3;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PlayerViewKt.PlaybackAlertSnackbar(boxScope, playerViewModel, nodeFactory, this.enabled, nodeFactory2, composer, updateChangedFlags);
                // Unlike the other branches, this one does not return the snackbar call's result;
                // it returns UnitResult.INSTANCE.
                return UnitResult.INSTANCE;
            }
            case 4: {
                Shape shape = (Shape) arg0;
                NodeFactory nodeFactory = (NodeFactory) arg1;
                TimePickerColors timePickerColors = (TimePickerColors) arg2;
                Function3 content = (Function3) arg3;
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return TimePickerKt.u(this.enabled, shape, nodeFactory, timePickerColors, content, this.changedFlags, composer, n);
            }
            case 5: {
                PersistentList list = (PersistentList) arg0;
                BandKey bandKey = (BandKey) arg1;
                Function1 function1 = (Function1) arg2;
                NodeFactory nodeFactory = (NodeFactory) arg3;
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return TvAgeRatingViewKt.tvAgeRatingView(list, bandKey, this.enabled, function1, nodeFactory, this.changedFlags, composer, n);
            }
            // Handles kind 6 and any unlisted kind value, so an out-of-range kind still tries the
            // search button call and fails on the casts if the arguments do not fit.
            default: {
                Modifier modifier = (Modifier) arg0;
                FocusRequester focusRequester = (FocusRequester) arg1;
                Function1 function1 = (Function1) arg2;
                NodeFactory nodeFactory = (NodeFactory) arg3;
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return TvSearchContainerViewKt.updateSearchButton(modifier, this.enabled, focusRequester, function1, nodeFactory, this.changedFlags, composer, n);
            }
        }
    }
}
