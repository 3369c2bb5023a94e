/*
 * Packs one of thirty composable calls into a two-argument function object. A constructor records
 * a kind byte, three untyped arguments and an int of flags. Later, invoke receives the Composer
 * and a boxed int, casts the stored arguments to the types the chosen target expects, and forwards
 * them. Kinds 0 through 28 each have their own case, and every other value runs the default case.
 * Each case either returns the target's own result or calls a target that returns nothing and then
 * returns Unit. All fields are final, so one instance can be invoked repeatedly with the same
 * captured values.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material.AlertDialogKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.media3.common.Player;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.dorrilix.analytics.android.AnalyticsHelperKt;
import com.dorrilix.player.chromecast.view.shared.ChromecastConnectedAndPlayingViewKt;
import com.dorrilix.player.providers.PlanarPlayerFormFactorProvider;
import com.dorrilix.player.views.mobile.MobilePortraitPlayerOptionsViewKt;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.cards.tablet.TabletHeaderCardKt;
import rbak.dtv.foundation.android.extensions.HeaderCollapseState;
import rbak.dtv.foundation.android.managers.PermissionsManagerKt;
import rbak.dtv.foundation.android.models.enums.PermissionType;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionGateRouteKt;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel;
import rbak.dtv.foundation.android.screens.epg.EpgTab;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.onboards.OnboardsRouteKt;
import rbak.platform.feature.remoteconfig.impl.page.RemoteConfigScreenKt;
import rbak.store.android.accountability.common.test.AccountabilityTestViewKt;

public final class ComposableDelegate implements SuspendFunction2 {
    /**
     * Selects the branch in invoke. Values 0 through 28 have dedicated cases; any other byte,
     * including a negative one, runs the default branch.
     */
    public final byte kind;
    /**
     * Always passed on as the target's first argument and cast to the type the selected case
     * expects. A value of the wrong type shows up as a ClassCastException only when invoke runs,
     * not at construction.
     */
    public final Object firstArg;
    /**
     * Normally the target's second argument. Case 28 passes it third, and cases 11 and 26 forward
     * it without a cast.
     */
    public final Object secondArg;
    /**
     * Normally the target's third argument. Case 28 passes it second, and case 11 forwards it
     * without a cast.
     */
    public final Object thirdArg;
    /**
     * Used in one of three ways. Some targets get it unchanged as a separate flag parameter
     * alongside the caller's changed value. Others get it as their only int, either raw or with
     * bit 0 set and run through updateChangedFlags.
     */
    public final int flags;

    /**
     * Builds a kind 1 delegate. The label is stored in secondArg and the value in firstArg; case 1
     * reads them back so StringTextField still receives the label first and the value second.
     */
    public ComposableDelegate(String label, String value, Function1 onValueChange, int flags) {
        this.kind = 1;
        this.secondArg = label;
        this.firstArg = value;
        this.thirdArg = onValueChange;
        this.flags = flags;
    }

    /**
     * Builds a kind 28 delegate. content goes into secondArg and onCollapseStateChange into
     * thirdArg; case 28 reorders them so updateTabletHeaderCard receives viewState, then
     * onCollapseStateChange, then content.
     */
    public ComposableDelegate(HeaderCardData viewState, Function1 onCollapseStateChange,
            Function3 content, int flags) {
        this.kind = 28;
        this.firstArg = viewState;
        this.thirdArg = onCollapseStateChange;
        this.secondArg = content;
        this.flags = flags;
    }

    // Dispatches to the composable selected by kind, passing the captured arguments.
    @Override
    public final Object invoke(Object composer, Object changed) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        // Read once here. Cases whose target takes a single int use this copy, while cases with
        // separate flag and changed parameters read this.flags directly, which holds the same
        // value.
        int i = this.flags;
        Object obj = this.secondArg;
        Object obj2 = this.thirdArg;
        Object obj3 = this.firstArg;
        // Every case unboxes changed, so it must be a non-null Integer: null throws
        // NullPointerException and any other type throws ClassCastException. The casts of the
        // captured arguments happen before the target is called.
        switch (b) {
            // No constructor in this class sets kind 0 directly, so it must be built through the
            // general constructor with an Integer, a String and a Function1 in the three argument
            // slots.
            case 0:
                Integer num = (Integer) obj3;
                String str = (String) obj;
                Function1 function1 = (Function1) obj2;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                // The incoming changed value is unboxed only for its cast check and then ignored.
                // The target gets the stored flags with bit 0 set instead, for example flags 4
                // becomes 5, run through updateChangedFlags.
                AccountabilityTestViewKt.IntTextField(num, str, function1, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 1:
                String str2 = (String) obj;
                String str3 = (String) obj3;
                Function1 function12 = (Function1) obj2;
                Composer composer3 = (Composer) composer;
                ((Integer) changed).intValue();
                // Same flag handling as case 0. The strings arrive here in the order that the kind
                // 1 constructor swapped into the two slots.
                AccountabilityTestViewKt.StringTextField(str2, str3, function12, composer3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 2:
                ColumnScope columnScope = (ColumnScope) obj3;
                SuspendFunction2 suspendFunction2 = (SuspendFunction2) obj;
                SuspendFunction2 suspendFunction22 = (SuspendFunction2) obj2;
                Composer composer4 = (Composer) composer;
                int intValue = ((Integer) changed).intValue();
                // From here on, cases like this pass both the stored flags and the caller's
                // changed value to the target, and return the target's result instead of Unit.
                return AlertDialogKt.e(columnScope, suspendFunction2, suspendFunction22, this.flags, composer4, intValue);
            case 3:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj3;
                NodeFactory nodeFactory = (NodeFactory) obj;
                NodeFactory nodeFactory2 = (NodeFactory) obj2;
                Composer composer5 = (Composer) composer;
                ((Integer) changed).intValue();
                // Unlike case 0, the stored flags go through untouched: bit 0 is not set and
                // updateChangedFlags is not called.
                AnalyticsHelperKt.trackLifecycleEvents(lifecycleOwner, nodeFactory, nodeFactory2, composer5, i);
                return unit;
            case 4:
                OffsetProvider offsetProvider = (OffsetProvider) obj3;
                Alignment alignment = (Alignment) obj;
                SuspendFunction2 suspendFunction23 = (SuspendFunction2) obj2;
                Composer composer6 = (Composer) composer;
                int intValue2 = ((Integer) changed).intValue();
                return AndroidSelectionHandles_androidKt.c(offsetProvider, alignment, suspendFunction23, this.flags, composer6, intValue2);
            case 5:
                BackdropValue backdropValue = (BackdropValue) obj3;
                SuspendFunction2 suspendFunction24 = (SuspendFunction2) obj;
                SuspendFunction2 suspendFunction25 = (SuspendFunction2) obj2;
                Composer composer7 = (Composer) composer;
                int intValue3 = ((Integer) changed).intValue();
                return BackdropScaffoldKt.a(backdropValue, suspendFunction24, suspendFunction25, this.flags, composer7, intValue3);
            case 6:
                ProvidableCompositionLocal providableCompositionLocal = (ProvidableCompositionLocal) obj3;
                ContextMenuProviderFactory providerFactory = (ContextMenuProviderFactory) obj;
                SuspendFunction2 suspendFunction26 = (SuspendFunction2) obj2;
                Composer composer8 = (Composer) composer;
                int intValue4 = ((Integer) changed).intValue();
                return BasicTextContextMenuProviderKt.f(providableCompositionLocal, providerFactory, suspendFunction26, this.flags, composer8, intValue4);
            case 7:
                Modifier modifier = (Modifier) obj3;
                String str4 = (String) obj;
                Function1 function13 = (Function1) obj2;
                Composer composer9 = (Composer) composer;
                int intValue5 = ((Integer) changed).intValue();
                return CanvasKt.a(modifier, str4, function13, this.flags, composer9, intValue5);
            case 8:
                CastDevice2 castDevice2 = (CastDevice2) obj3;
                String str5 = (String) obj;
                NodeFactory nodeFactory3 = (NodeFactory) obj2;
                Composer composer10 = (Composer) composer;
                ((Integer) changed).intValue();
                // Flags get bit 0 forced and go through updateChangedFlags, as in case 0.
                ChromecastConnectedAndPlayingViewKt.ChromecastConnectedAndPlayingView(castDevice2, str5, nodeFactory3, composer10, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 9:
                ColumnScope columnScope2 = (ColumnScope) obj3;
                HeaderCollapseState headerCollapseState = (HeaderCollapseState) obj;
                Function3 composableFunction3 = (Function3) obj2;
                Composer composer11 = (Composer) composer;
                int intValue6 = ((Integer) changed).intValue();
                // The third captured value must be a three-argument function here, because the
                // target takes it as Function3 rather than a two-argument function.
                return CommonEpgContainerViewV2Kt.restartCollapsibleHeader(columnScope2, headerCollapseState, composableFunction3, this.flags, composer11, intValue6);
            case 10:
                PersistentList persistentList = (PersistentList) obj3;
                EpgTab epgTab = (EpgTab) obj;
                PersistentList persistentList2 = (PersistentList) obj2;
                Composer composer12 = (Composer) composer;
                int intValue7 = ((Integer) changed).intValue();
                return CommonEpgContainerViewV2Kt.restartEpgTabs(persistentList, epgTab, persistentList2, this.flags, composer12, intValue7);
            case 11:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) obj3;
                Composer composer13 = (Composer) composer;
                int intValue8 = ((Integer) changed).intValue();
                // secondArg and thirdArg are forwarded without casts, so this case accepts objects
                // of any type in those two slots.
                return ComposableLambdaImpl.l(composableLambdaImpl, this.secondArg, this.thirdArg, this.flags, composer13, intValue8);
            case 12:
                ComposeViewContext composeViewContext = (ComposeViewContext) obj3;
                AndroidComposeView androidComposeView = (AndroidComposeView) obj;
                SuspendFunction2 suspendFunction27 = (SuspendFunction2) obj2;
                Composer composer14 = (Composer) composer;
                int intValue9 = ((Integer) changed).intValue();
                return ComposeViewContext.e(composeViewContext, androidComposeView, suspendFunction27, this.flags, composer14, intValue9);
            case 13:
                Owner owner = (Owner) obj3;
                UriHandler uriHandler = (UriHandler) obj;
                SuspendFunction2 suspendFunction28 = (SuspendFunction2) obj2;
                Composer composer15 = (Composer) composer;
                int intValue10 = ((Integer) changed).intValue();
                return CompositionLocalsKt.k(owner, uriHandler, suspendFunction28, this.flags, composer15, intValue10);
            case 14:
                ContentRestrictionViewModel contentRestrictionViewModel = (ContentRestrictionViewModel) obj3;
                NodeFactory nodeFactory4 = (NodeFactory) obj;
                NodeFactory nodeFactory5 = (NodeFactory) obj2;
                Composer composer16 = (Composer) composer;
                int intValue11 = ((Integer) changed).intValue();
                return ContentRestrictionGateRouteKt.ContentRestrictionGateRouteEntry(contentRestrictionViewModel, nodeFactory4, nodeFactory5, this.flags, composer16, intValue11);
            case 15:
                Modifier modifier2 = (Modifier) obj3;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) obj;
                SuspendFunction2 suspendFunction29 = (SuspendFunction2) obj2;
                Composer composer17 = (Composer) composer;
                int intValue12 = ((Integer) changed).intValue();
                return CoreTextFieldKt.n(modifier2, textFieldSelectionManager, suspendFunction29, this.flags, composer17, intValue12);
            case 16:
                TextContextMenuSession textContextMenuSession = (TextContextMenuSession) obj3;
                TextContextMenuDataProvider textContextMenuDataProvider = (TextContextMenuDataProvider) obj;
                NodeFactory nodeFactory6 = (NodeFactory) obj2;
                Composer composer18 = (Composer) composer;
                int intValue13 = ((Integer) changed).intValue();
                return DefaultTextContextMenuDropdownProvider_androidKt.d(textContextMenuSession, textContextMenuDataProvider, nodeFactory6, this.flags, composer18, intValue13);
            case 17:
                View view = (View) obj3;
                Density density = (Density) obj;
                NodeFactory nodeFactory7 = (NodeFactory) obj2;
                Composer composer19 = (Composer) composer;
                int intValue14 = ((Integer) changed).intValue();
                return ExposedDropdownMenu_androidKt.a(view, density, nodeFactory7, this.flags, composer19, intValue14);
            case 18:
                LifecycleOwner lifecycleOwner2 = (LifecycleOwner) obj3;
                LifecycleEffectScope effectScope = (LifecycleEffectScope) obj;
                Function1 function14 = (Function1) obj2;
                Composer composer20 = (Composer) composer;
                ((Integer) changed).intValue();
                // Same raw flag passing as case 3. The changed value is again only unboxed and
                // dropped.
                LifecycleEffectKt.b(lifecycleOwner2, effectScope, function14, composer20, i);
                return unit;
            case 19:
                LifecycleOwner lifecycleOwner3 = (LifecycleOwner) obj3;
                Route2 route2 = (Route2) obj;
                Function1 function15 = (Function1) obj2;
                Composer composer21 = (Composer) composer;
                ((Integer) changed).intValue();
                // Same raw flag passing as case 3, with a Route2 in the middle slot instead of an
                // effect scope.
                LifecycleEffectKt.a(lifecycleOwner3, route2, function15, composer21, i);
                return unit;
            case 20:
                FocusRequester focusRequester = (FocusRequester) obj3;
                NodeFactory nodeFactory8 = (NodeFactory) obj;
                Function1 function16 = (Function1) obj2;
                Composer composer22 = (Composer) composer;
                ((Integer) changed).intValue();
                // Raw flags again, as in case 3; no bit is forced before the call.
                MobilePortraitPlayerOptionsViewKt.updatePlayerOptionsIcon(focusRequester, nodeFactory8, function16, composer22, i);
                return unit;
            case 21:
                LifecycleHolder lifecycleHolder = (LifecycleHolder) obj3;
                SaveableStateHolder saveableStateHolder = (SaveableStateHolder) obj;
                SuspendFunction2 suspendFunction210 = (SuspendFunction2) obj2;
                Composer composer23 = (Composer) composer;
                ((Integer) changed).intValue();
                // Bit 0 is forced and the flags go through updateChangedFlags, as in case 0.
                NavBackStackEntryProviderKt.LocalOwnersProvider(lifecycleHolder, saveableStateHolder, suspendFunction210, composer23, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 22:
                NodeFactory nodeFactory9 = (NodeFactory) obj3;
                SuspendFunction2 suspendFunction211 = (SuspendFunction2) obj;
                NodeFactory nodeFactory10 = (NodeFactory) obj2;
                Composer composer24 = (Composer) composer;
                int intValue15 = ((Integer) changed).intValue();
                return OnboardsRouteKt.invokeOnboardsRoute(nodeFactory9, suspendFunction211, nodeFactory10, this.flags, composer24, intValue15);
            case 23:
                PermissionType permissionType = (PermissionType) obj3;
                NodeFactory nodeFactory11 = (NodeFactory) obj;
                NodeFactory nodeFactory12 = (NodeFactory) obj2;
                Composer composer25 = (Composer) composer;
                int intValue16 = ((Integer) changed).intValue();
                return PermissionsManagerKt.invokePermissionsManager(permissionType, nodeFactory11, nodeFactory12, this.flags, composer25, intValue16);
            case 24:
                PlanarPlayerFormFactorProvider planarPlayerFormFactorProvider = (PlanarPlayerFormFactorProvider) obj3;
                Player mediaSessionController = (Player) obj;
                SuspendFunction2 suspendFunction212 = (SuspendFunction2) obj2;
                Composer composer26 = (Composer) composer;
                ((Integer) changed).intValue();
                // The first captured value is the receiver of the call rather than a parameter, so
                // only the second and third values travel as arguments, followed by the forced-bit
                // flags.
                planarPlayerFormFactorProvider.PlaybackSurface(mediaSessionController, suspendFunction212, composer26, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 25:
                NodeFactory nodeFactory13 = (NodeFactory) obj3;
                NodeFactory nodeFactory14 = (NodeFactory) obj;
                NodeFactory nodeFactory15 = (NodeFactory) obj2;
                Composer composer27 = (Composer) composer;
                ((Integer) changed).intValue();
                // All three captured values must be NodeFactory instances; the flags get the same
                // bit-0 treatment as case 0.
                RemoteConfigScreenKt.RemoteConfigScreen(nodeFactory13, nodeFactory14, nodeFactory15, composer27, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 26:
                RetainedValuesStoreRegistry retainedValuesStoreRegistry = (RetainedValuesStoreRegistry) obj3;
                SuspendFunction2 suspendFunction213 = (SuspendFunction2) obj2;
                Composer composer28 = (Composer) composer;
                int intValue17 = ((Integer) changed).intValue();
                // Only firstArg and thirdArg are cast; secondArg is passed through as a plain
                // Object, so any type is accepted in that position.
                return RetainedValuesStoreRegistry.b(retainedValuesStoreRegistry, this.secondArg, suspendFunction213, this.flags, composer28, intValue17);
            case 27:
                SuspendFunction2 suspendFunction214 = (SuspendFunction2) obj3;
                SuspendFunction2 suspendFunction215 = (SuspendFunction2) obj;
                PaddingValues paddingValues = (PaddingValues) obj2;
                Composer composer29 = (Composer) composer;
                int intValue18 = ((Integer) changed).intValue();
                return SegmentedButtonKt.i(suspendFunction214, suspendFunction215, paddingValues, this.flags, composer29, intValue18);
            case 28:
                HeaderCardData headerCardData = (HeaderCardData) obj3;
                Function1 function17 = (Function1) obj2;
                Function3 composableFunction32 = (Function3) obj;
                Composer composer30 = (Composer) composer;
                int intValue19 = ((Integer) changed).intValue();
                // thirdArg is passed before secondArg, which undoes the swap made by the kind 28
                // constructor.
                return TabletHeaderCardKt.updateTabletHeaderCard(headerCardData, function17, composableFunction32, this.flags, composer30, intValue19);
            // Reached by every kind outside 0 through 28. secondArg must then be an Object array,
            // and the call result is returned as is.
            default:
                TextLinkScope textLinkScope = (TextLinkScope) obj3;
                Object[] objArr = (Object[]) obj;
                Function1 function18 = (Function1) obj2;
                Composer composer31 = (Composer) composer;
                int intValue20 = ((Integer) changed).intValue();
                return TextLinkScope.h(textLinkScope, objArr, function18, this.flags, composer31, intValue20);
        }
    }

    /**
     * General constructor for every other kind. Its parameter order is first, flags, second,
     * third, kind, which differs from the field order, so each caller must place its values in the
     * slots the matching case reads.
     */
    public ComposableDelegate(Object first, int flags, Object second, Object third, byte kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.flags = flags;
    }
}
