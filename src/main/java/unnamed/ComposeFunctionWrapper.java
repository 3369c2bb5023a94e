/*
 * Two-argument Compose callback that stores up to six objects and two int values when it is built.
 * When invoked with a Composer and a boxed Integer of changed flags, it replays one of nine
 * composable calls chosen by kind. Each constructor fixes the kind, or takes it as an argument for
 * kinds 1 and 7, and places its parameters into the generic slots arg0 to arg5. invoke casts those
 * slots back to the target's parameter types, so a constructor's slot assignment and the casts in
 * the matching case must stay in step. Kinds 2 and 3 ignore the Integer argument and return c8c.a;
 * every other kind returns the target's own result.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material.DismissState;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.ui.compose.PlayerSurfaceKt;

import com.dorrilix.player.views.shared.PlayerOptionButtonViewKt;

import java.time.YearMonth;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.models.enums.ContainerType;
import rbak.dtv.foundation.android.models.shared.ChannelUiState;
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsDateFilterState;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgLiveEventsDateSelectorKt;
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvChannelRailViewKt;
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvEpgContainerViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileProductButtonsViewKt;

public final class ComposeFunctionWrapper implements ap4 {
    /**
     * Selects the branch in invoke. Values 0 to 7 each have their own case, and anything else,
     * including the 8 set by the last constructor, goes to the default branch.
     */
    public final byte kind;
    /**
     * Slot meaning depends on kind, and slot numbers don't always follow the target's parameter
     * order. For example, in kind 2, arg2 holds the CornerBasedShape while arg4 holds the
     * PaddingValues.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * These two values go to the target as stored, except that kinds 2 and 3 set bit 0 of changed1
     * first. Their place in the call differs by kind: kinds 4 and 6 pass changed1 among the leading
     * arguments.
     */
    public final int changed1;
    public final int changed2;

    // Constructor for kind 0: EpgLiveEventsDateFilterState, Long, mo4, Modifier, PaddingValues, YearMonth
    public ComposeFunctionWrapper(EpgLiveEventsDateFilterState arg0, Long arg1, mo4 arg2,
                                 Modifier arg3, PaddingValues arg4, YearMonth arg5, int changed1, int changed2) {
        // Slots are filled in the target's parameter order, so case 0 reads arg0 through arg5
        // straight through.
        this.kind = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    // Constructor for kinds 1 and 7, the kind is given as the last argument
    public ComposeFunctionWrapper(Modifier arg3, Object arg0, Object arg1, mo4 arg2,
                                 FunctionMarker arg4, Object arg5, int changed1, int changed2,
                                 byte kind) {
        // The kind comes from the caller. Case 1 reads arg0 as ProductModel and arg1 as
        // ContainerType, while case 7 reads arg0 as ap4 and arg1 as BadgeSet, so the Object-typed
        // arguments must match the kind that is passed.
        this.kind = kind;
        this.arg3 = arg3;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    // Constructor for kind 2: Modifier, ko4, FocusRequester, PaddingValues, CornerBasedShape, ap4
    public ComposeFunctionWrapper(Modifier arg3, ko4 arg0, FocusRequester arg1, PaddingValues arg4,
                                 CornerBasedShape arg2, ap4 arg5, int changed1, int changed2) {
        // The PaddingValues goes to arg4 and the CornerBasedShape to arg2. Case 2 passes arg4
        // before arg2 to restore the constructor's parameter order.
        this.kind = 2;
        this.arg3 = arg3;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.arg5 = arg5;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    // Constructor for kind 3: PlayerPosition, Modifier, mo4, ap4, ap4, mo4
    public ComposeFunctionWrapper(PlayerPosition arg0, Modifier arg3, mo4 arg2,
                                 ap4 arg1, ap4 arg4, mo4 arg5, int changed1, int changed2) {
        // arg1 and arg4 both hold ap4 values, and arg2 and arg5 both hold mo4 values. Case 3
        // passes them as arg2, arg1, arg4, arg5, so swapping two slots of the same type here
        // silently changes which function lands in each position of the call.
        this.kind = 3;
        this.arg0 = arg0;
        this.arg3 = arg3;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    // Constructor for kind 4: int, ap4, Function3, ap4, ap4, WindowInsets, ap4
    public ComposeFunctionWrapper(int changed1, ap4 arg0, Function3 arg1,
                                 ap4 arg2, ap4 arg3, WindowInsets arg4, ap4 arg5, int changed2) {
        // changed1 is the first constructor parameter because case 4 passes it first. The
        // remaining slots arg0 to arg5 are filled in call order.
        this.kind = 4;
        this.changed1 = changed1;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed2 = changed2;
    }

    // Constructor for kind 5: DismissState, Modifier, Set, mo4, Function3, Function3
    public ComposeFunctionWrapper(DismissState arg0, Modifier arg3, Set arg1, mo4 arg2,
                                 Function3 arg4, Function3 arg5, int changed1, int changed2) {
        // The Set goes to arg1 and the Modifier to arg3, so case 5 passes arg0, arg3, arg1 to keep
        // DismissState, Modifier and Set in that order.
        this.kind = 5;
        this.arg0 = arg0;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    // Constructor for kind 6: ChannelUiState, int, mo4, ko4, ko4, ap4, mo4, int
    public ComposeFunctionWrapper(ChannelUiState arg0, int changed1, mo4 arg2, ko4 arg1,
                                 ko4 arg3, ap4 arg4, mo4 arg5, int changed2) {
        // Constructor parameters appear in the same order as case 6's call. The two ko4 values sit
        // in arg1 and arg3 and are passed in that order, between the mo4 in arg2 and the ap4 in
        // arg4.
        this.kind = 6;
        this.arg0 = arg0;
        this.changed1 = changed1;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed2 = changed2;
    }

    // Constructor for kind 8: BadgeSet, int, Function3, ko4, ko4, ap4, mo4, int
    public ComposeFunctionWrapper(BadgeSet arg0, int changed1, Function3 arg1,
                                 ko4 arg3, ko4 arg4, ap4 arg5, mo4 arg2, int changed2) {
        // No case 8 exists, so this kind reaches invoke's default branch. The mo4 stored in arg2
        // is passed last among the objects, after arg5, matching the constructor's parameter
        // order.
        this.kind = 8;
        this.arg0 = arg0;
        this.changed1 = changed1;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg2 = arg2;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // A null or non-Integer second argument throws here, before any branch runs, as would a
        // first argument that isn't a Composer.
        int changedFlags = ((Integer) p2).intValue();

        // Each branch casts slots to the types its own constructor stored. A wrapper built with
        // one kind's layout but a different kind value fails with ClassCastException at the first
        // mismatched cast.
        switch (kind) {
            case 0: {
                // This lambda invokes invokeDateSelector
                return EpgLiveEventsDateSelectorKt.invokeDateSelector(
                        (EpgLiveEventsDateFilterState) arg0,
                        (Long) arg1,
                        (mo4) arg2,
                        (Modifier) arg3,
                        (PaddingValues) arg4,
                        (YearMonth) arg5,
                        changed1,
                        changed2,
                        composer,
                        changedFlags);
            }
            case 1: {
                // This lambda invokes renderProductButtons
                return MobileProductButtonsViewKt.renderProductButtons(
                        (Modifier) arg3,
                        (ProductModel) arg0,
                        (ContainerType) arg1,
                        (mo4) arg2,
                        (mo4) arg4,
                        (List) arg5,
                        changed1,
                        changed2,
                        composer,
                        changedFlags);
            }
            case 2: {
                // This lambda invokes OptionButtonView
                PlayerOptionButtonViewKt.OptionButtonView(
                        (Modifier) arg3,
                        (ko4) arg0,
                        (FocusRequester) arg1,
                        (PaddingValues) arg4,
                        (CornerBasedShape) arg2,
                        (ap4) arg5,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed1 | 1),
                        changed2);
                // The target's call isn't used as the result; c8c.a is returned instead, as in
                // case 3.
                return c8c.a;
            }
            case 3: {
                // This lambda invokes a (PlayerSurface)
                PlayerSurfaceKt.a(
                        (PlayerPosition) arg0,
                        (Modifier) arg3,
                        (mo4) arg2,
                        (ap4) arg1,
                        (ap4) arg4,
                        (mo4) arg5,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed1 | 1),
                        changed2);
                return c8c.a;
            }
            case 4: {
                // This lambda invokes a (Scaffold)
                return ScaffoldKt.a(
                        changed1,
                        (ap4) arg0,
                        (Function3) arg1,
                        (ap4) arg2,
                        (ap4) arg3,
                        (WindowInsets) arg4,
                        (ap4) arg5,
                        changed2,
                        composer,
                        changedFlags);
            }
            case 5: {
                // This lambda invokes a (SwipeToDismiss)
                return SwipeToDismissKt.f(
                        (DismissState) arg0,
                        (Modifier) arg3,
                        (Set) arg1,
                        (mo4) arg2,
                        (Function3) arg4,
                        (Function3) arg5,
                        changed1,
                        changed2,
                        composer,
                        changedFlags);
            }
            case 6: {
                // This lambda invokes TvChannelRailViewRestart
                return TvChannelRailViewKt.TvChannelRailViewRestart(
                        (ChannelUiState) arg0,
                        changed1,
                        (mo4) arg2,
                        (ko4) arg1,
                        (ko4) arg3,
                        (ap4) arg4,
                        (mo4) arg5,
                        changed2,
                        composer,
                        changedFlags);
            }
            case 7: {
                // This lambda invokes invokeTvEpgContainerView
                return TvEpgContainerViewKt.invokeTvEpgContainerView(
                        (Modifier) arg3,
                        (ap4) arg0,
                        (BadgeSet) arg1,
                        (mo4) arg2,
                        (ap4) arg4,
                        (mo4) arg5,
                        changed1,
                        changed2,
                        composer,
                        changedFlags);
            }
            // Reached by kind 8 and by any kind outside 0 to 7. This is also where a mistyped kind
            // from the kinds 1 and 7 constructor would end up.
            default: {
                // This lambda invokes invokeEpgChannelsView
                return TvEpgContainerViewKt.invokeEpgChannelsView(
                        (BadgeSet) arg0,
                        changed1,
                        (Function3) arg1,
                        (ko4) arg3,
                        (ko4) arg4,
                        (ap4) arg5,
                        (mo4) arg2,
                        changed2,
                        composer,
                        changedFlags);
            }
        }
    }
}
