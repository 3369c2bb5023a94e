/*
 * Bundles up to ten captured arguments for one of four composable calls and replays them when
 * invoked with a Composer and a boxed Integer. Each constructor fixes its kind and spreads its
 * object arguments over the primary to quinary slots, its three booleans over the flags and its
 * two ints over firstValue and secondValue. invoke casts the slots back, calls the matching
 * function and returns that function's result. Kind 3 has no case of its own and is served by the
 * default branch, as is any other kind above 2.
 */
package unnamed;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine;
import rbak.dtv.foundation.android.common.BodyConfig;
import rbak.dtv.foundation.android.models.enums.TopBarType;
import rbak.dtv.foundation.android.views.tv.TvCarouselButtonsViewKt;
import rbak.dtv.foundation.android.views.tv.TvContainerViewKt;

// Shared lambda class; kind selects which composable the captured values are forwarded to.
public final class TvComposableLambda implements SuspendFunction2 {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    /**
     * Holds a function-typed argument in each kind: a SuspendFunction2 in kinds 0 and 3, or a
     * Function1 in kinds 1 and 2.
     */
    public final LambdaFunction quinary;
    public final Object quaternary;
    /**
     * firstValue and secondValue are passed just before the Composer in every branch except kind
     * 2, where function3 sits between them.
     */
    public final int firstValue;
    public final int secondValue;

    /**
     * Kind 2: function1 goes to quinary, function2 to quaternary and function3 to tertiary; case 2
     * passes them back in parameter order.
     */
    public TvComposableLambda(final ProductModel productModel, final TvHeaderFocusStateMachine tvHeaderFocusStateMachine, final Function1 function1, final Function1 function2, final boolean b, final boolean b2, final boolean b3, final int firstValue, final Function1 function3, final int secondValue) {
        this.kind = 2;
        this.primary = productModel;
        this.secondary = tvHeaderFocusStateMachine;
        this.quinary = function1;
        this.quaternary = function2;
        this.firstFlag = b;
        this.secondFlag = b2;
        this.thirdFlag = b3;
        this.firstValue = firstValue;
        this.tertiary = function3;
        this.secondValue = secondValue;
    }

    /**
     * Kind 0: the BasicTooltipState is stored in quaternary and the Modifier in tertiary, the
     * reverse of their parameter order.
     */
    public TvComposableLambda(final PopupPositionProvider popupPositionProvider, final SuspendFunction2 suspendFunction2, final BasicTooltipState basicTooltipState, final Modifier modifier, final boolean b, final boolean b2, final boolean b3, final SuspendFunction2 suspendFunction3, final int n, final int n2) {
        this.kind = 0;
        this.primary = popupPositionProvider;
        this.secondary = suspendFunction2;
        this.quaternary = basicTooltipState;
        this.tertiary = modifier;
        this.firstFlag = b;
        this.secondFlag = b2;
        this.thirdFlag = b3;
        this.quinary = suspendFunction3;
        this.firstValue = n;
        this.secondValue = n2;
    }

    /**
     * Kind 1: the second Function3 goes to quaternary and the Function1 to quinary.
     */
    public TvComposableLambda(final SwipeToDismissBoxState swipeToDismissBoxState, final Function3 composableFunction3, final Modifier modifier, final boolean b, final boolean b2, final boolean b3, final Function1 function1, final Function3 composableFunction4, final int n, final int n2) {
        this.kind = 1;
        this.primary = swipeToDismissBoxState;
        this.secondary = composableFunction3;
        this.tertiary = modifier;
        this.firstFlag = b;
        this.secondFlag = b2;
        this.thirdFlag = b3;
        this.quinary = function1;
        this.quaternary = composableFunction4;
        this.firstValue = n;
        this.secondValue = n2;
    }

    /**
     * Kind 3: the Function1 goes to primary and the TopBarType to quaternary; the default branch
     * reads them from there.
     */
    public TvComposableLambda(final boolean firstFlag, final boolean secondFlag, final Function1 function1, final TopBarType topBarType, final boolean thirdFlag, final SuspendFunction2 suspendFunction2, final BodyConfig bodyConfig, final SuspendFunction2 suspendFunction3, final int firstValue, final int secondValue) {
        this.kind = 3;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.primary = function1;
        this.quaternary = topBarType;
        this.thirdFlag = thirdFlag;
        this.secondary = suspendFunction2;
        this.tertiary = bodyConfig;
        this.quinary = suspendFunction3;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Kinds 0 to 2 match their own cases; kind 3 and any other value go to the default branch.
        switch (kind) {
            case 0: {
                final PopupPositionProvider positionProvider = (PopupPositionProvider)this.primary;
                final SuspendFunction2 tooltip = (SuspendFunction2)this.secondary;
                final BasicTooltipState state = (BasicTooltipState)this.quaternary;
                final Modifier modifier = (Modifier)this.tertiary;
                final SuspendFunction2 content = (SuspendFunction2)this.quinary;
                final Composer composer = (Composer)o;
                // Unboxing the Integer throws NullPointerException if the second argument is null,
                // and the same holds in every branch.
                final int intValue = (Integer)o2;
                return BasicTooltipKt.k(positionProvider, tooltip, state, modifier, firstFlag, secondFlag, thirdFlag, content, firstValue, secondValue, composer, intValue);
            }
            case 1: {
                final SwipeToDismissBoxState state = (SwipeToDismissBoxState)this.primary;
                final Function3 backgroundContent = (Function3)this.secondary;
                final Modifier modifier = (Modifier)this.tertiary;
                final Function1 function1 = (Function1)this.quinary;
                final Function3 content = (Function3)this.quaternary;
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                // The booleans are passed in constructor order as the fourth to sixth arguments.
                return SwipeToDismissBoxKt.e(state, backgroundContent, modifier, firstFlag, secondFlag, thirdFlag, function1, content, firstValue, secondValue, composer, intValue);
            }
            case 2: {
                final ProductModel productModel = (ProductModel)this.primary;
                final TvHeaderFocusStateMachine tvHeaderFocusStateMachine = (TvHeaderFocusStateMachine)this.secondary;
                final Function1 function1 = (Function1)this.quinary;
                final Function1 function2 = (Function1)this.quaternary;
                final Function1 function3 = (Function1)this.tertiary;
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                // Flags and ints keep their constructor positions, so this call mirrors the kind 2
                // constructor's parameter order exactly.
                return TvCarouselButtonsViewKt.renderTvCarouselButtonsView(productModel, tvHeaderFocusStateMachine, function1, function2, firstFlag, secondFlag, thirdFlag, firstValue, function3, secondValue, composer, intValue);
            }
            default: {
                final Function1 function1 = (Function1)this.primary;
                final TopBarType topBarType = (TopBarType)this.quaternary;
                final SuspendFunction2 suspendFunction2 = (SuspendFunction2)this.secondary;
                final BodyConfig bodyConfig = (BodyConfig)this.tertiary;
                final SuspendFunction2 suspendFunction3 = (SuspendFunction2)this.quinary;
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                // The flags here are split around function1, matching the kind 3 constructor's
                // parameter order.
                return TvContainerViewKt.recomposeTvContainerView(firstFlag, secondFlag, function1, topBarType, thirdFlag, suspendFunction2, bodyConfig, suspendFunction3, firstValue, secondValue, composer, intValue);
            }
        }
    }
}
