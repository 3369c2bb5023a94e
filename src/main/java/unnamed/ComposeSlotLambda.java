/*
 * Holds the arguments of one composable call and replays that call each time the Compose runtime
 * invokes it with a Composer and an Integer. A byte kind, set at construction, picks which
 * composable invoke calls. The constructors fill four untyped argument slots, a modifier slot and
 * two int flag words in the layout the matching case reads back. All fields are final, so every
 * invocation repeats the same call with the same stored arguments; only the Composer and the
 * second invoke parameter come from the caller. A slot holding the wrong type for its kind fails
 * with ClassCastException at invoke, not at construction.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.MenuKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.DragHandleSizes;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.navigation.NavController;
import androidx.navigation.compose.NavHostKt;
import androidx.tv.material3.NavigationDrawerKt;

import com.dorrilix.player.chromecast.view.shared.ChromecastFullScreenPlayerKt;
import com.dorrilix.player.views.mobile.MobilePlayerMediaUtilityControlsViewKt;
import com.brarito.core.mol.molgameicc.presentation.MolCardItemWithAnimationKt;

import java.util.Set;

import kotlin.jvm.functions.Function3;
import rbak.account.ui.auth.TvAuthenticationScreenKt;
import rbak.account.ui.auth.TvAuthenticationViewModel;
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine;
import rbak.dtv.foundation.android.rows.ScheduleRailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopCardKt;
import rbak.dtv.foundation.android.screens.program.MobileEpgProgramDetailViewKt;
import rbak.dtv.foundation.android.views.shared.PartnerMessageViewKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderDescriptionViewKt;
import rbak.platform.feature.remoteconfig.impl.organism.RemoteConfigTopAppBarKt;
import rbak.views.android.common.models.CommonButtonColors;
import rbak.views.android.common.views.common.CommonTextButtonViewKt;
import rbak.views.android.common.views.mobile.MobileTextButtonViewKt;
import rbak.views.android.common.views.spatial.SpatialNavBarContainerKt;

public final class ComposeSlotLambda implements SuspendFunction2 {
    /**
     * Selects the case in invoke: 0 to 19 each have their own case, and any other value falls to
     * the default case that calls TvAuthenticationContent.
     */
    public final byte kind;

    /**
     * Untyped argument slots that each case casts to its target's parameter types, so what a slot
     * means depends on kind. Slot order need not match call order: case 2 passes secondArg first
     * and case 8 reads secondArg before firstArg.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * Despite its name, this holds a Modifier in most kinds, but the card selection callback in
     * kind 11 and the TvAuthenticationViewModel in kind 19.
     */
    public final Object modifier;
    /**
     * In most kinds this mask either gets bit 0 set and goes through updateChangedFlags, or is
     * handed on raw to targets that also receive the boxed p2; kind 11 instead passes it unchanged
     * as the leading argument.
     */
    public final int changedFlags;
    /**
     * Passed through unchanged after the mask in most kinds; in kind 11 this is the word that gets
     * bit 0 and updateChangedFlags.
     */
    public final int extraFlags;

    /**
     * Builds kind 11, storing the leading int in changedFlags and the trailing int in extraFlags,
     * so invoke passes the leading one straight through and applies the bit-0 update to the
     * trailing one. The card and the three sets fill the slots in call order, and the callback
     * goes into the modifier field.
     */
    public ComposeSlotLambda(int changedFlags, MolCardItem card, Set favorites, Set suitable, Set liked, SuspendFunction2 onCardSelection, int extraFlags) {
        this.kind = 11;
        this.changedFlags = changedFlags;
        this.firstArg = card;
        this.secondArg = favorites;
        this.thirdArg = suitable;
        this.fourthArg = liked;
        this.modifier = onCardSelection;
        this.extraFlags = extraFlags;
    }

    /**
     * Builds kind 19 with the slots in TvAuthenticationRoute's argument order and the view model
     * in the modifier field; changed becomes the mask that invoke updates, and defaultMask is
     * passed as is.
     */
    public ComposeSlotLambda(String titleText, SuspendFunction2 onNavigate, NodeFactory onSignInClick, NodeFactory onBackPress, TvAuthenticationViewModel viewModel, int changed, int defaultMask) {
        this.kind = 19;
        this.firstArg = titleText;
        this.secondArg = (Object)onNavigate;
        this.thirdArg = (Object)onSignInClick;
        this.fourthArg = (Object)onBackPress;
        this.modifier = (Object)viewModel;
        this.changedFlags = changed;
        this.extraFlags = defaultMask;
    }
/**
 * Dispatches on kind, treating p1 as the Composer and p2 as an Integer; a p2 of any other type
 * throws ClassCastException. Cases that hand p2 on to their target return that target's result,
 * while the others call the composable for its effect and return Unit.INSTANCE.
 */
@Override
public final Object invoke(Object p1, Object p2) {
    switch (this.kind) {
        case 0 -> {
            Function1 factory = (Function1) firstArg;
            Modifier modifier = (Modifier) this.modifier;
            Function1 update = (Function1) secondArg;
            Function1 reset = (Function1) thirdArg;
            Function1 release = (Function1) fourthArg;
            // Fields are read in factory, modifier, update, reset, release order, which is the
            // layout stored by the constructor that takes one slot before the Modifier.
            return AndroidView_androidKt.b(factory, modifier, update, reset, release, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 1 -> {
            Modifier modifier = (Modifier) this.modifier;
            Shape shape = (Shape) firstArg;
            CardColors colors = (CardColors) secondArg;
            CardElevation elevation = (CardElevation) thirdArg;
            Function3 content = (Function3) fourthArg;
            // Both flag words and the boxed p2 go to the target untouched, so this case sets no
            // bit itself.
            return CardKt.e(modifier, shape, colors, elevation, content, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 2 -> {
            Composer composer = (Composer) p1;
            int stamp = ((Integer) p2).intValue();
            // The fields are put back into the kind-2 constructor's parameter order: secondArg,
            // thirdArg, firstArg, modifier, fourthArg. Bit 0 is ORed in before updateChangedFlags,
            // so a stored mask of 6 reaches it as 7.
            ChromecastFullScreenPlayerKt.ChromecastMediaScrubber((ProgressInfo) secondArg, (NodeFactory) thirdArg, (Function1) firstArg, (Modifier) this.modifier, (CoroutineScope2) fourthArg, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 3 -> {
            Modifier modifier = (Modifier) this.modifier;
            String text = (String) firstArg;
            CommonButtonColors colors = (CommonButtonColors) secondArg;
            TextStyle textStyle = (TextStyle) thirdArg;
            NodeFactory onClick = (NodeFactory) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // Same replay pattern as case 2, but the slots run in natural order after the leading
            // modifier: text, colors, style, click handler.
            CommonTextButtonViewKt.CommonTextButtonView(modifier, text, colors, textStyle, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 4 -> {
            Modifier modifier = (Modifier) this.modifier;
            Function1 content = (Function1) firstArg;
            PopupPositionProvider positionProvider = (PopupPositionProvider) secondArg;
            NodeFactory onDismiss = (NodeFactory) thirdArg;
            ContextMenuColors colors = (ContextMenuColors) fourthArg;
            Composer composer = (Composer) p1;
            int dirty = ((Integer) p2).intValue();
            // Unlike the other cases that forward p2, this one unboxes it to an int. The call
            // order is positionProvider, onDismiss, modifier, colors, content, so content in
            // firstArg is passed last.
            return ContextMenuUiKt.g(positionProvider, onDismiss, modifier, colors, content, changedFlags, extraFlags, composer, dirty);
        }

        case 5 -> {
            Modifier modifier = (Modifier) this.modifier;
            DragHandleSizes sizes = (DragHandleSizes) firstArg;
            DragHandleColors colors = (DragHandleColors) secondArg;
            DragHandleShapes shapes = (DragHandleShapes) thirdArg;
            MutableInteractionSource interactionSource = (MutableInteractionSource) fourthArg;
            // The sizes, colors, shapes and interaction source follow the modifier in slot order;
            // the flags and boxed p2 pass through unchanged.
            return DragHandleKt.g(modifier, sizes, colors, shapes, interactionSource, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 6 -> {
            String dayOfMonth = (String) firstArg;
            String dayOfWeek = (String) secondArg;
            Modifier modifier = (Modifier) this.modifier;
            String timePlusClock = (String) thirdArg;
            String dayNumber = (String) fourthArg;
            // Call order equals slot order except that the Modifier sits third, which is the
            // layout of the constructor taking two Strings and then the Modifier.
            return EpgEventStopCardKt.restartEpgEventStopCard(dayOfMonth, dayOfWeek, modifier, timePlusClock, dayNumber, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 7 -> {
            MutableTransitionState transitionState = (MutableTransitionState) firstArg;
            MutableState transitionMutableState = (MutableState) secondArg;
            ScrollState scrollState = (ScrollState) thirdArg;
            Modifier modifier = (Modifier) this.modifier;
            Function3 content = (Function3) fourthArg;
            // Filled only by the kind-7 constructor, whose parameters map one-to-one onto the
            // fields read here.
            return MenuKt.d(transitionState, transitionMutableState, scrollState, modifier, content, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 8 -> {
            HeaderCardData headerData = (HeaderCardData) secondArg;
            Function1 playHandler = (Function1) firstArg;
            Function3 heroContent = (Function3) thirdArg;
            NodeFactory contentCard = (NodeFactory) fourthArg;
            Modifier modifier = (Modifier) this.modifier;
            // Reads secondArg before firstArg, matching the constructor that stores its first
            // parameter in secondArg and its Function1 in firstArg.
            return MobileEpgProgramDetailViewKt.restartMobileEpgProgramDetailView(headerData, playHandler, heroContent, contentCard, modifier, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 9 -> {
            Modifier modifier = (Modifier) this.modifier;
            NodeFactory onCloseClick = (NodeFactory) firstArg;
            NodeFactory onBackwardClick = (NodeFactory) secondArg;
            NodeFactory onForwardClick = (NodeFactory) thirdArg;
            NodeFactory onPlayPauseClick = (NodeFactory) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // The four click handlers come from the slots in order after the modifier, and the
            // mask gets the same bit-0 update as in case 2.
            MobilePlayerMediaUtilityControlsViewKt.MobilePlayerMediaUtilityControlsView(modifier, onCloseClick, onBackwardClick, onForwardClick, onPlayPauseClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 10 -> {
            Modifier modifier = (Modifier) this.modifier;
            String label = (String) firstArg;
            ButtonColors buttonColors = (ButtonColors) secondArg;
            TextStyle textStyle = (TextStyle) thirdArg;
            NodeFactory onClick = (NodeFactory) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // Mirrors case 3 except that the colors slot must hold ButtonColors rather than
            // CommonButtonColors.
            MobileTextButtonViewKt.MobileTextButtonView(modifier, label, buttonColors, textStyle, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 11 -> {
            MolCardItem card = (MolCardItem) firstArg;
            Set favorites = (Set) secondArg;
            Set suitable = (Set) thirdArg;
            Set liked = (Set) fourthArg;
            SuspendFunction2 onCardSelection = (SuspendFunction2) this.modifier;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // The flag roles are swapped relative to the other cases: changedFlags leads the
            // argument list unchanged, and extraFlags receives the bit-0 update, as the kind-11
            // constructor stores them. With extraFlags 0 the call receives updateChangedFlags(1).
            MolCardItemWithAnimationKt.CardItemWithAnimation(changedFlags, card, favorites, suitable, liked, onCardSelection, composer, RecomposeScopeImplKt.updateChangedFlags(extraFlags | 1));
            return Unit.INSTANCE;
        }

        case 12 -> {
            NavController navigator = (NavController) secondArg;
            String startDest = (String) thirdArg;
            Modifier modifier = (Modifier) this.modifier;
            String route = (String) fourthArg;
            Function1 builder = (Function1) firstArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // The reads line up with the constructor that stores its first two parameters in
            // secondArg and thirdArg and its trailing Function1 in firstArg. NavHost therefore
            // gets controller, start destination, modifier, route and builder in that order.
            NavHostKt.NavHost(navigator, startDest, modifier, route, builder, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 13 -> {
            SuspendFunction4 drawerContentSlot = (SuspendFunction4) firstArg;
            Modifier modifier = (Modifier) this.modifier;
            DrawerStateHolder drawerState = (DrawerStateHolder) secondArg;
            Brush scrimTint = (Brush) thirdArg;
            SuspendFunction2 contentSlot = (SuspendFunction2) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // The drawer content lambda sits in firstArg, ahead of the modifier, and the main
            // content lambda in fourthArg, so it is passed last.
            NavigationDrawerKt.ModalNavigationDrawer(drawerContentSlot, modifier, drawerState, scrimTint, contentSlot, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 14 -> {
            Modifier modifier = (Modifier) this.modifier;
            String message = (String) firstArg;
            ImageEndpoint logo = (ImageEndpoint) secondArg;
            Arrangement.Horizontal logoArrangement = (Arrangement.Horizontal) thirdArg;
            TextStyle messageStyle = (TextStyle) fourthArg;
            // The message, logo, arrangement and style follow the modifier in slot order; the
            // flags and boxed p2 pass through unchanged.
            return PartnerMessageViewKt.restartPartnerMessageView(modifier, message, logo, logoArrangement, messageStyle, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 15 -> {
            Modifier modifier = (Modifier) this.modifier;
            String title = (String) firstArg;
            NodeFactory onNavigateBack = (NodeFactory) secondArg;
            TopAppBarScrollBehavior scrollBehavior = (TopAppBarScrollBehavior) thirdArg;
            TopAppBarColors containerColors = (TopAppBarColors) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // Same replay pattern as case 3, with the title, back handler, scroll behavior and
            // colors in slot order.
            RemoteConfigTopAppBarKt.RemoteConfigTopAppBar(modifier, title, onNavigateBack, scrollBehavior, containerColors, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 16 -> {
            Rail rail = (Rail) secondArg;
            Function1 onClickCallbacks = (Function1) firstArg;
            SuspendFunction2 onEvent = (SuspendFunction2) thirdArg;
            LazyListState listState = (LazyListState) fourthArg;
            Modifier modifier = (Modifier) this.modifier;
            // Uses the same layout as case 8: secondArg is passed first, then firstArg, then the
            // remaining slots and the modifier.
            return ScheduleRailViewKt.restartScheduleRailView(rail, onClickCallbacks, onEvent, listState, modifier, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 17 -> {
            Modifier modifier = (Modifier) this.modifier;
            SuspendFunction2 content = (SuspendFunction2) firstArg;
            SuspendFunction2 leadingBar = (SuspendFunction2) secondArg;
            SuspendFunction2 trailingBar = (SuspendFunction2) thirdArg;
            SuspendFunction2 centerBar = (SuspendFunction2) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            float defaultDimension = SpatialNavBarContainerKt.defaultDimension;
            // The four slots hold content lambdas, passed in slot order after the modifier.
            SpatialNavBarContainerKt.SpatialNavBarContainer(modifier, content, leadingBar, trailingBar, centerBar, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        case 18 -> {
            String title = (String) firstArg;
            String description = (String) secondArg;
            Modifier modifier = (Modifier) this.modifier;
            TvHeaderFocusStateMachine focusStateMachine = (TvHeaderFocusStateMachine) thirdArg;
            NodeFactory onMoreFocusedLeftEdgeCallback = (NodeFactory) fourthArg;
            // Same layout as case 6: two Strings, the Modifier, then the focus state machine and
            // the edge callback.
            return TalentHeaderDescriptionViewKt.restartTalentHeaderDescriptionView(title, description, modifier, focusStateMachine, onMoreFocusedLeftEdgeCallback, changedFlags, extraFlags, (Composer) p1, (Integer) p2);
        }

        case 19 -> {
            String titleText = (String) firstArg;
            SuspendFunction2 onNavigate = (SuspendFunction2) secondArg;
            NodeFactory onSignInClick = (NodeFactory) thirdArg;
            NodeFactory onBackPress = (NodeFactory) fourthArg;
            TvAuthenticationViewModel viewModel = (TvAuthenticationViewModel) this.modifier;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            // The view model is read back from the modifier field, where the kind-19 constructor
            // put it.
            TvAuthenticationScreenKt.TvAuthenticationRoute(titleText, onNavigate, onSignInClick, onBackPress, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }

        // Reached for any kind without its own case. firstArg must hold an
        // AuthenticationContentState, or the cast throws ClassCastException.
        default -> {
            AuthenticationContentState state = (AuthenticationContentState) firstArg;
            Modifier modifier = (Modifier) this.modifier;
            NodeFactory onSignInClick = (NodeFactory) secondArg;
            NodeFactory onBackPress = (NodeFactory) thirdArg;
            FocusRequester focusRequester = (FocusRequester) fourthArg;
            Composer composer = (Composer) p1;
            int dummy = ((Integer) p2).intValue();
            TvAuthenticationScreenKt.TvAuthenticationContent(state, modifier, onSignInClick, onBackPress, focusRequester, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
            return Unit.INSTANCE;
        }
    }
}

/**
 * Builds kind 2, spreading the parameters across the slots so that case 2's read order restores
 * them. The int named seenProperties becomes the updated mask and the one named changed becomes
 * the trailing flag word.
 */
public ComposeSlotLambda(ProgressInfo progressInfo, NodeFactory onSliderValueChange, Function1 onValueChangeFinished, Modifier modifier, CoroutineScope2 percent, int seenProperties, int changed) {
    this.kind = 2;
    this.secondArg = progressInfo;
    this.thirdArg = onSliderValueChange;
    this.firstArg = onValueChangeFinished;
    this.modifier = modifier;
    this.fourthArg = percent;
    this.changedFlags = seenProperties;
    this.extraFlags = changed;
}

/**
 * Layout for kinds whose call puts the Modifier first: the four Objects fill firstArg to fourthArg
 * in order, the first int becomes changedFlags and the second extraFlags. Cases 3 and 10 read it
 * this way.
 */
public ComposeSlotLambda(Modifier modifier, Object modifier1, Object itemId, Object eventLambda, Object state, int disabled, int modifier2, byte kind) {
    this.kind = kind;
    this.modifier = modifier;
    this.firstArg = modifier1;
    this.secondArg = itemId;
    this.thirdArg = eventLambda;
    this.fourthArg = state;
    this.changedFlags = disabled;
    this.extraFlags = modifier2;
}

/**
 * Stores its first parameter in firstArg ahead of the Modifier, which fits case 0 and the default
 * case, whose targets take one argument before the modifier.
 */
public ComposeSlotLambda(Object modifier1, Modifier modifier, Object itemId, Object isSelected, Object tint, int contentDescriptionId, int defaultingParam, byte kind) {
    this.kind = kind;
    this.firstArg = modifier1;
    this.modifier = modifier;
    this.secondArg = itemId;
    this.thirdArg = isSelected;
    this.fourthArg = tint;
    this.changedFlags = contentDescriptionId;
    this.extraFlags = defaultingParam;
}

/**
 * Stores the first two parameters in secondArg and thirdArg and the trailing Function1 in
 * firstArg, the layout case 12 reads back into NavHost's order.
 */
public ComposeSlotLambda(Object modifier1, Object itemId, Modifier eventLambda, Object state, Function1 onDismissRequest, int disabled, int modifier2, byte kind) {
    this.kind = kind;
    this.secondArg = modifier1;
    this.thirdArg = itemId;
    this.modifier = eventLambda;
    this.fourthArg = state;
    this.firstArg = onDismissRequest;
    this.changedFlags = disabled;
    this.extraFlags = modifier2;
}

/**
 * Stores the first parameter in secondArg and the Function1 in firstArg, the layout cases 8 and 16
 * read back into call order.
 */
public ComposeSlotLambda(Object modifier1, Function1 itemId, ComposableHolder eventLambda, Object state, Modifier onDismissRequest, int disabled, int modifier2, byte kind) {
    this.kind = kind;
    this.secondArg = modifier1;
    this.firstArg = itemId;
    this.thirdArg = eventLambda;
    this.fourthArg = state;
    this.modifier = onDismissRequest;
    this.changedFlags = disabled;
    this.extraFlags = modifier2;
}

/**
 * Builds kind 7 with the fields in the order case 7 passes them. The int named eventLambda becomes
 * changedFlags and the one named state becomes extraFlags.
 */
public ComposeSlotLambda(MutableTransitionState transitionState, MutableState transitionMutableState, ScrollState maxHeight, Modifier modifier, Function3 itemId, int eventLambda, int state) {
    this.kind = 7;
    this.firstArg = transitionState;
    this.secondArg = transitionMutableState;
    this.thirdArg = maxHeight;
    this.modifier = modifier;
    this.fourthArg = itemId;
    this.changedFlags = eventLambda;
    this.extraFlags = state;
}

/**
 * Layout for cases 6 and 18, whose targets take two Strings, then the Modifier, then two more
 * values; the kind is supplied by the caller.
 */
public ComposeSlotLambda(String firstArg, String secondArg, Modifier modifier, Object thirdArg, Object fourthArg, int changedFlags, int extraFlags, byte kind) {
    this.kind = kind;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.modifier = modifier;
    this.thirdArg = thirdArg;
    this.fourthArg = fourthArg;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
}
}
