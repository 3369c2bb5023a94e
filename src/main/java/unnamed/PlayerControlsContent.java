/*
 * Compose content lambda for player controls that picks one of five composables by the variant
 * byte and forwards its stored values, together with the scope, composer and changed flags it
 * receives. The first constructor stores values for variants 0 to 3 and the second always sets
 * variant 4, with different types in the same Object fields, so each field's meaning depends on
 * which constructor built the object. Cases 0 to 3 share one argument list; the default case casts
 * the fields to the second constructor's types and passes them in its own order.
 */
package unnamed;

import android.view.View;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.focus.FocusRequester;

import com.dorrilix.player.views.mobile.MobileLandscapePlayerControlViewKt;
import com.dorrilix.player.views.mobile.MobileLandscapePlayerOptionsViewKt;
import com.dorrilix.player.views.mobile.MobilePortraitBottomControlViewKt;
import com.dorrilix.player.views.spatial.SpatialHomeSpacePlayerControlViewKt;
import com.dorrilix.player.views.tv.TvPlayerControlViewKt;
import kotlin.jvm.functions.Function3;

/**
 * Implementing Function3 lets this be called as (scope, composer, changed); all three arguments
 * are cast inside invoke, so other types throw ClassCastException.
 */
public final class PlayerControlsContent implements Function3 {
    /**
     * Function1 from the first constructor, FocusDelayer from the second.
     */
    public final Object actionHandler;
    public final boolean isLandscape;
    public final FocusRequester focusRequester;
    public final SuspendFunction2 onAction;
    /**
     * NodeFactory from the first constructor, PlayerMediaControlUiModel from the second.
     */
    public final Object optionsState;
    /**
     * LandscapeState from the first constructor, MutableIntState from the second.
     */
    public final Object playbackState;
    /**
     * 0 to 3 pick one of the four composables that share an argument list; any other value goes to
     * the default case, which expects the second constructor's field types.
     */
    public final byte variant;
    public final NodeFactory visibility;
    /**
     * PersistentList from the first constructor, MutableIntState from the second; sizeState and
     * layoutState likewise hold SizeState2 and LayoutState, or MutableIntState.
     */
    public final Object controlsState;
    public final Object sizeState;
    public final Object layoutState;
    /**
     * Function1 from the first constructor, View from the second.
     */
    public final Object view;
    /**
     * MutableTransitionState from the first constructor, CoroutineScope from the second.
     */
    public final Object visibilityState;

    /**
     * The variant passed here must be 0 to 3: any other value sends invoke to the default case,
     * whose casts to MutableIntState and the other second-constructor types fail on these values.
     */
    public PlayerControlsContent(LandscapeState playbackState, PersistentList controlsState, FocusRequester focusRequester, SizeState2 sizeState, LayoutState layoutState, SuspendFunction2 onAction, Function1 actionHandler, NodeFactory visibility, Function1 view, NodeFactory optionsState, boolean isLandscape, MutableTransitionState visibilityState, byte variant) {
        this.variant = variant;
        this.playbackState = playbackState;
        this.controlsState = controlsState;
        this.focusRequester = focusRequester;
        this.sizeState = sizeState;
        this.layoutState = layoutState;
        this.onAction = onAction;
        this.actionHandler = actionHandler;
        this.visibility = visibility;
        this.view = view;
        this.optionsState = optionsState;
        this.isLandscape = isLandscape;
        this.visibilityState = visibilityState;
    }

    @Override // Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        byte b = this.variant;
        // Fields are read into locals once so that each case can cast the ones it needs.
        Object visibilityState = this.visibilityState;
        Object optionsState = this.optionsState;
        Object view = this.view;
        Object actionHandler = this.actionHandler;
        Object layoutState = this.layoutState;
        Object sizeState = this.sizeState;
        Object controlsState = this.controlsState;
        Object playbackState = this.playbackState;
        switch (b) {
            // Cases 0 to 3 cast the same fields to the same types and pass them in the same order,
            // ending with scope, composer and changed; only the target function differs, so a
            // signature change in one target needs an edit to just that case, while adding a
            // stored value touches all four.
            case 0: {
                LandscapeState landscape = (LandscapeState) playbackState;
                PersistentList controls = (PersistentList) controlsState;
                SizeState2 size = (SizeState2) sizeState;
                LayoutState layout = (LayoutState) layoutState;
                Function1 handler = (Function1) actionHandler;
                Function1 viewHandler = (Function1) view;
                NodeFactory options = (NodeFactory) optionsState;
                MutableTransitionState transitionState = (MutableTransitionState) visibilityState;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) scopeArg;
                Composer composer = (Composer) composerArg;
                // changed arrives boxed and is unboxed here; a null or non-Integer value throws.
                int intValue = ((Integer) changedArg).intValue();
                return MobileLandscapePlayerControlViewKt.detailAndOptionsSliderContent(landscape, controls, this.focusRequester, size, layout, this.onAction, handler, this.visibility, viewHandler, options, this.isLandscape, transitionState, animatedVisibilityScope, composer, intValue);
            }
            case 1: {
                LandscapeState landscape = (LandscapeState) playbackState;
                PersistentList controls = (PersistentList) controlsState;
                SizeState2 size = (SizeState2) sizeState;
                LayoutState layout = (LayoutState) layoutState;
                Function1 handler = (Function1) actionHandler;
                Function1 viewHandler = (Function1) view;
                NodeFactory options = (NodeFactory) optionsState;
                MutableTransitionState transitionState = (MutableTransitionState) visibilityState;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return MobilePortraitBottomControlViewKt.invokePlayerDetailContent(landscape, controls, this.focusRequester, size, layout, this.onAction, handler, this.visibility, viewHandler, options, this.isLandscape, transitionState, animatedVisibilityScope, composer, intValue);
            }
            case 2: {
                LandscapeState landscape = (LandscapeState) playbackState;
                PersistentList controls = (PersistentList) controlsState;
                SizeState2 size = (SizeState2) sizeState;
                LayoutState layout = (LayoutState) layoutState;
                Function1 handler = (Function1) actionHandler;
                Function1 viewHandler = (Function1) view;
                NodeFactory options = (NodeFactory) optionsState;
                MutableTransitionState transitionState = (MutableTransitionState) visibilityState;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return SpatialHomeSpacePlayerControlViewKt.portraitDetailContent(landscape, controls, this.focusRequester, size, layout, this.onAction, handler, this.visibility, viewHandler, options, this.isLandscape, transitionState, animatedVisibilityScope, composer, intValue);
            }
            case 3: {
                LandscapeState landscape = (LandscapeState) playbackState;
                PersistentList controls = (PersistentList) controlsState;
                SizeState2 size = (SizeState2) sizeState;
                LayoutState layout = (LayoutState) layoutState;
                Function1 handler = (Function1) actionHandler;
                Function1 viewHandler = (Function1) view;
                NodeFactory options = (NodeFactory) optionsState;
                MutableTransitionState transitionState = (MutableTransitionState) visibilityState;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return TvPlayerControlViewKt.invokePlayerDetailContent(landscape, controls, this.focusRequester, size, layout, this.onAction, handler, this.visibility, viewHandler, options, this.isLandscape, transitionState, animatedVisibilityScope, composer, intValue);
            }
            // Reached for variant 4 and for any value outside 0 to 3. The argument order differs
            // from the other cases: isLandscape and visibility come first, focusRequester sits
            // between view and the options model, and onAction comes just before the scope.
            default: {
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // visibilityState is passed as a CoroutineScope and optionsState as the media
                // control model, matching the second constructor's parameters.
                return MobileLandscapePlayerOptionsViewKt.animatedOptionsContent(this.isLandscape, this.visibility, (MutableIntState) playbackState, (MutableIntState) controlsState, (MutableIntState) sizeState, (MutableIntState) layoutState, (FocusDelayer) actionHandler, (View) view, this.focusRequester, (PlayerMediaControlUiModel) optionsState, (CoroutineScope) visibilityState, this.onAction, animatedVisibilityScope, composer, intValue);
            }
        }
    }

    /**
     * Always fixes variant 4, so every invoke on such an object takes the default case.
     */
    public PlayerControlsContent(boolean isLandscape, NodeFactory visibility, MutableIntState playbackState, MutableIntState controlsState, MutableIntState sizeState, MutableIntState layoutState, FocusDelayer actionHandler, View view, FocusRequester focusRequester, PlayerMediaControlUiModel optionsState, CoroutineScope visibilityState, SuspendFunction2 onAction) {
        this.variant = (byte) 4;
        this.isLandscape = isLandscape;
        this.visibility = visibility;
        this.playbackState = playbackState;
        this.controlsState = controlsState;
        this.sizeState = sizeState;
        this.layoutState = layoutState;
        this.actionHandler = actionHandler;
        this.view = view;
        this.focusRequester = focusRequester;
        this.optionsState = optionsState;
        this.visibilityState = visibilityState;
        this.onAction = onAction;
    }
}
