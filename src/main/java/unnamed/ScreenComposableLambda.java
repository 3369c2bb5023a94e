/*
 * Packs up to five captured objects, an int and a kind byte into one two-argument function object.
 * invoke casts the slots according to kind and calls a composable or a helper with them. Every
 * kind except 7 treats its arguments as a Composer and a boxed Integer; kind 7 takes a
 * DatadogContext and a Function1 and builds a log event. Each dedicated constructor fixes its kind
 * and places its arguments in the slots that kind's branch reads. The two general constructors
 * take the kind from the caller, so a kind that does not match the slot contents makes the casts
 * in invoke throw ClassCastException.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusRequester;

import com.dorrilix.analytics.ui.AnalyticsLogsViewKt;
import com.dorrilix.player.views.spatial.PlayerPopupHost;
import com.dorrilix.player.views.spatial.SpatialFullSpacePlayerInfoViewKt;
import com.dorrilix.player.views.spatial.SpatialFullSpacePlayerOptionsViewKt;
import com.dorrilix.player.views.tv.TvPlayerInfoViewKt;
import com.dorrilix.player.views.tv.TvPlayerViewKt;

import java.util.LinkedHashMap;
import java.util.Set;

import rbak.dtv.foundation.android.models.shared.ScreenData;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionRouteKt;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel;
import rbak.dtv.foundation.android.screens.epg.EpgRouteKt;
import rbak.dtv.foundation.android.screens.pin.PinState;
import rbak.dtv.foundation.android.screens.pin.PinViewKt;
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewKt;
import rbak.platform.feature.remoteconfig.impl.organism.ConfigPropertyBottomSheetKt;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesScreenKt;

// Shared lambda class; kind selects which composable the captured values are forwarded to.
public final class ScreenComposableLambda implements SuspendFunction2 {
    /**
     * Selects the invoke branch; each value from 0 to 13 has its own case, and any other value
     * runs the default branch.
     */
    public final byte kind;
    public final Object primary;
    /**
     * Kinds 0, 1, 2, 4, 5, 6, 8, 9 and 12 forward this unchanged to the callee, and kind 7 gives
     * it to LogGenerator.generateLog as the second argument.
     */
    public final int changedFlags;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;

    /**
     * General constructor that fills the slots in parameter order, so the caller must pick a kind
     * whose branch expects that layout.
     */
    public ScreenComposableLambda(final byte kind, final int changedFlags, final Object primary, final Object secondary, final Object tertiary, final Object quaternary, final Object quinary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.changedFlags = changedFlags;
    }

    /**
     * Second general constructor with another layout: the three NodeFactory arguments go to
     * tertiary, quaternary and secondary in that order, and obj2 goes to quinary.
     */
    public ScreenComposableLambda(final Object obj, final NodeFactory nodeFactory, final NodeFactory nodeFactory2, final NodeFactory nodeFactory3, final Object obj2, final int changedFlags, final byte kind) {
        this.kind = kind;
        this.primary = obj;
        this.tertiary = nodeFactory;
        this.quaternary = nodeFactory2;
        this.secondary = nodeFactory3;
        this.quinary = obj2;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2: the Function1 sits in secondary and the SuspendFunction2 in quinary, where case 2
     * reads them.
     */
    public ScreenComposableLambda(final UiState uiState, final NodeFactory nodeFactory, final NodeFactory nodeFactory2, final SuspendFunction2 suspendFunction2, final Function1 function1, final int changedFlags) {
        this.kind = 2;
        this.primary = uiState;
        this.tertiary = nodeFactory;
        this.quaternary = nodeFactory2;
        this.quinary = suspendFunction2;
        this.secondary = function1;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3: the ConfigProperty goes to quaternary and the NodeFactory to tertiary, which is
     * where case 3 reads them.
     */
    public ScreenComposableLambda(final SheetState sheetState, final ConfigProperty configProperty, final NodeFactory nodeFactory, final SuspendFunction2 suspendFunction2, final Function1 function1, final int changedFlags) {
        this.kind = 3;
        this.primary = sheetState;
        this.quaternary = configProperty;
        this.tertiary = nodeFactory;
        this.quinary = suspendFunction2;
        this.secondary = function1;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 5: the two suspend functions go to quaternary and then quinary, and case 5 passes them
     * to recomposeEpgRoute in that order.
     */
    public ScreenComposableLambda(final ScreenData screenData, final SuspendFunction2 suspendFunction2, final SuspendFunction2 suspendFunction3, final NodeFactory nodeFactory, final Function1 function1, final int changedFlags) {
        this.kind = 5;
        this.primary = screenData;
        this.quaternary = suspendFunction2;
        this.quinary = suspendFunction3;
        this.tertiary = nodeFactory;
        this.secondary = function1;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 7: the int becomes changedFlags and is later passed to LogGenerator.generateLog; the
     * Long must be non-null because case 7 unboxes it.
     */
    public ScreenComposableLambda(final RumLogFeature rumLogFeature, final int changedFlags, final String s, final LinkedHashMap linkedHashMap, final Long n, final String s2) {
        this.kind = 7;
        this.primary = rumLogFeature;
        this.changedFlags = changedFlags;
        this.secondary = s;
        this.tertiary = linkedHashMap;
        this.quaternary = n;
        this.quinary = s2;
    }

    /**
     * Kind 11: the slot order differs from the parameter order, and case 11 restores the call
     * order of options, layout state, suspend function, factory and popup host.
     */
    public ScreenComposableLambda(final PersistentList list, final LayoutState layoutState, final SuspendFunction2 suspendFunction2, final NodeFactory nodeFactory, final PlayerPopupHost playerPopupHost, final int changedFlags) {
        this.kind = 11;
        this.primary = list;
        this.secondary = layoutState;
        this.quaternary = suspendFunction2;
        this.tertiary = nodeFactory;
        this.quinary = playerPopupHost;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 13: the FocusRequester is stored last, in quinary, but is passed second to
     * TvPlayerInfoView.
     */
    public ScreenComposableLambda(final TvControlState tvControlState, final FocusRequester focusRequester, final LayoutState layoutState, final NodeFactory nodeFactory, final NodeFactory nodeFactory2, final int changedFlags) {
        this.kind = 13;
        this.primary = tvControlState;
        this.quinary = focusRequester;
        this.secondary = layoutState;
        this.tertiary = nodeFactory;
        this.quaternary = nodeFactory2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // All fields are copied to locals first; each branch then casts only the slots it uses.
        final byte kind = this.kind;
        final int changedFlags = this.changedFlags;
        final Unit unit = Unit.a;
        final Object tertiary = this.tertiary;
        final Object secondary = this.secondary;
        final Object primary = this.primary;
        final Object quinary = this.quinary;
        final Object quaternary = this.quaternary;
        switch (kind) {
            case 0: {
                // Kind 0 has no dedicated constructor, so it is built through a general one with
                // the Set in primary.
                final Set set = (Set)primary;
                final Function1 function1 = (Function1)secondary;
                final NodeFactory composableFactory = (NodeFactory)tertiary;
                final NodeFactory labelFactory = (NodeFactory)quaternary;
                final FocusRequester focusRequester = (FocusRequester)quinary;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                // The Integer cast above only checks the second argument's type and that it is
                // non-null; its value is not used, and changedFlags goes through unchanged.
                AnalyticsLogsViewKt.showLogTypeFilterSection(set, function1, composableFactory, labelFactory, focusRequester, composer, changedFlags);
                return unit;
            }
            case 1: {
                final ComposableLambdaImpl composableLambdaInstance = (ComposableLambdaImpl)primary;
                final Composer composer = (Composer)o;
                // Like cases 4, 5, 6, 8, 9 and 12, this branch returns the callee's result instead
                // of Unit. It unboxes the second argument into the callee's final int parameter,
                // so a null there throws NullPointerException.
                return ComposableLambdaImpl.n(composableLambdaInstance, secondary, tertiary, quaternary, quinary, changedFlags, composer, (int)o2);
            }
            case 2: {
                final UiState uiState = (UiState)primary;
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final SuspendFunction2 suspendFunction2 = (SuspendFunction2)quinary;
                final Function1 function1 = (Function1)secondary;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                ConfigPropertiesScreenKt.ConfigPropertiesScreenWithFlags(uiState, firstFactory, secondFactory, suspendFunction2, function1, composer, changedFlags);
                return unit;
            }
            case 3: {
                final SheetState sheetState = (SheetState)primary;
                final ConfigProperty configProperty = (ConfigProperty)quaternary;
                final NodeFactory nodeFactory = (NodeFactory)tertiary;
                final SuspendFunction2 suspendFunction2 = (SuspendFunction2)quinary;
                final Function1 function1 = (Function1)secondary;
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                // Kinds 3, 10, 11, 13 and the default branch all set bit 0 before calling
                // updateChangedFlags; for example, changedFlags 6 is passed in as 7.
                ConfigPropertyBottomSheetKt.ConfigPropertyBottomSheet(sheetState, configProperty, nodeFactory, suspendFunction2, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
                return unit;
            }
            case 4: {
                // Case 4 passes the four factories in the order tertiary, quaternary, secondary,
                // quinary, which differs from the slot order.
                final ContentRestrictionViewModel contentRestrictionViewModel = (ContentRestrictionViewModel)primary;
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final NodeFactory thirdFactory = (NodeFactory)secondary;
                final NodeFactory fourthFactory = (NodeFactory)quinary;
                final Composer composer = (Composer)o;
                return ContentRestrictionRouteKt.recomposeRoute(contentRestrictionViewModel, firstFactory, secondFactory, thirdFactory, fourthFactory, changedFlags, composer, (int)o2);
            }
            case 5: {
                final ScreenData screenData = (ScreenData)primary;
                final SuspendFunction2 firstFunction = (SuspendFunction2)quaternary;
                final SuspendFunction2 secondFunction = (SuspendFunction2)quinary;
                final NodeFactory nodeFactory = (NodeFactory)tertiary;
                final Function1 function1 = (Function1)secondary;
                final Composer composer = (Composer)o;
                return EpgRouteKt.recomposeEpgRoute(screenData, firstFunction, secondFunction, nodeFactory, function1, changedFlags, composer, (int)o2);
            }
            case 6: {
                final SuspendFunction2 firstFunction = (SuspendFunction2)primary;
                final SuspendFunction2 secondFunction = (SuspendFunction2)secondary;
                final SuspendFunction2 thirdFunction = (SuspendFunction2)tertiary;
                final SuspendFunction2 fourthFunction = (SuspendFunction2)quaternary;
                final SuspendFunction2 fifthFunction = (SuspendFunction2)quinary;
                final Composer composer = (Composer)o;
                // All five slots hold SuspendFunction2 values here, passed in slot order from
                // primary to quinary.
                return ListItemKt.b(firstFunction, secondFunction, thirdFunction, fourthFunction, fifthFunction, changedFlags, composer, (int)o2);
            }
            case 7: {
                final RumLogFeature rumLogFeature = (RumLogFeature)primary;
                final String s = (String)secondary;
                final LinkedHashMap linkedHashMap = (LinkedHashMap)tertiary;
                final Long n = (Long)quaternary;
                final String s2 = (String)quinary;
                // For this kind the arguments are a DatadogContext and a callback, not a Composer
                // and an Integer; both getClass calls fail fast with an exception on null.
                final DatadogContext datadogContext = (DatadogContext)o;
                final Function1 function1 = (Function1)o2;
                datadogContext.getClass();
                function1.getClass();
                final InternalLogger internalLogger = rumLogFeature.internalLogger;
                // The thread name is read when invoke runs, so the log records the thread that
                // runs this function, not the one that built it.
                final String threadName = Thread.currentThread().getName();
                threadName.getClass();
                // Unboxing the captured Long throws NullPointerException when it is null.
                final long longValue = n;
                // The generated log and the feature are wrapped in a DispatchingFunction4 of kind
                // 17 and passed to the callback; invoke itself returns Unit.
                function1.invoke(new DispatchingFunction4(rumLogFeature, LogGenerator.generateLog(internalLogger, changedFlags, s, null, linkedHashMap, NoSelection.a, longValue, threadName, datadogContext, s2, false, true), (byte) 17));
                return unit;
            }
            case 8: {
                final PinState pinState = (PinState)primary;
                final Function1 function1 = (Function1)secondary;
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final NodeFactory thirdFactory = (NodeFactory)quinary;
                final Composer composer = (Composer)o;
                return PinViewKt.invokePinView(pinState, function1, firstFactory, secondFactory, thirdFactory, changedFlags, composer, (int)o2);
            }
            case 9: {
                // Both primary and quinary hold strings here; quinary is passed fifth, after the
                // three factories.
                final String s = (String)primary;
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final NodeFactory thirdFactory = (NodeFactory)secondary;
                final String playerId = (String)quinary;
                final Composer composer = (Composer)o;
                return PlayerEntitlementsCheckerViewKt.renderView(s, firstFactory, secondFactory, thirdFactory, playerId, changedFlags, composer, (int)o2);
            }
            case 10: {
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final NodeFactory thirdFactory = (NodeFactory)quinary;
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                // Kind 10 reads a TvControlState from primary and a LayoutState from secondary,
                // casting them inline in the call.
                SpatialFullSpacePlayerInfoViewKt.SpatialFullSpacePlayerInfoView((TvControlState)primary, (LayoutState)secondary, firstFactory, secondFactory, thirdFactory, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
                return unit;
            }
            case 11: {
                final PlayerPopupHost playerPopupHost = (PlayerPopupHost)quinary;
                final LayoutState playerOptions = (LayoutState)secondary;
                final NodeFactory infoManager = (NodeFactory)tertiary;
                final SuspendFunction2 onEvent = (SuspendFunction2)quaternary;
                final PersistentList options = (PersistentList)primary;
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                SpatialFullSpacePlayerOptionsViewKt.SpatialFullSpacePlayerOptionsView(options, playerOptions, onEvent, infoManager, playerPopupHost, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
                return unit;
            }
            case 12: {
                // Case 12 reads the Transition and its animation state from primary and secondary,
                // and the FiniteAnimationSpec from quinary.
                final Transition transition = (Transition)primary;
                final Transition.TransitionAnimationState animationState = (Transition.TransitionAnimationState)secondary;
                final FiniteAnimationSpec animationSpec = (FiniteAnimationSpec)quinary;
                final Composer composer = (Composer)o;
                // tertiary and quaternary are forwarded without any cast.
                return TransitionKt.a(transition, animationState, tertiary, quaternary, animationSpec, changedFlags, composer, (int)o2);
            }
            // Any kind outside 0 to 13 lands here; placing this label before case 13 does not
            // change which branch kind 13 takes.
            default: {
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final LayoutState layoutState = (LayoutState)quinary;
                final UpNextItem upNextItem = (UpNextItem)secondary;
                final BoxScope boxScope = (BoxScope)primary;
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                TvPlayerViewKt.UpNextView(boxScope, upNextItem, firstFactory, secondFactory, layoutState, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
                return unit;
            }
            case 13: {
                final NodeFactory firstFactory = (NodeFactory)tertiary;
                final NodeFactory secondFactory = (NodeFactory)quaternary;
                final FocusRequester focusRequester = (FocusRequester)quinary;
                final LayoutState layoutState = (LayoutState)secondary;
                final TvControlState tvControlState = (TvControlState)primary;
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                TvPlayerInfoViewKt.TvPlayerInfoView(tvControlState, focusRequester, layoutState, firstFactory, secondFactory, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
                return unit;
            }
        }
    }
}
