/*
 * Holds one of 30 composable calls (cases 0 to 28 plus the default) as an ap4 function of a
 * Composer and a flags value. The constructors store three objects, two ints and a switchId, and
 * invoke casts the objects to whatever types the selected case needs. Forwarding cases pass both
 * stored ints plus the incoming flags and return the callee's result. Update-flags cases ignore
 * flagsArg, set bit 0 of one stored int, run it through RecomposeScopeImplKt.updateChangedFlags
 * and return the shared value c8c.a.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material.ListItemKt;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.media3.ui.compose.buttons.RepeatButtonKt;
import androidx.navigation.compose.NavHostKt;
import androidx.tv.material3.CardKt;

import com.dorrilix.analytics.android.AnalyticsHelperKt;
import com.dorrilix.analytics.models.LogEntry;
import com.dorrilix.analytics.ui.AnalyticsLogsViewKt;
import com.dorrilix.player.views.PlayerViewContainerKt;

import java.util.List;

import rbak.account.ui.components.ColumnWithTopBarKt;
import rbak.dtv.foundation.android.screens.contentrestriction.AgeBandStepperState;
import rbak.dtv.foundation.android.screens.contentrestriction.mobile.MobileAgeBandStepperKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState;
import rbak.dtv.foundation.android.screens.program.OffAirProgramDetailViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileTopBarViewKt;
import rbak.store.android.inappupdates.ui.InAppUpdatesHandlerKt;

public final class ComposeLambdaWrapper3 implements ap4 {
    /**
     * arg0, arg1 and arg2 are stored as Object with no check, and the type each must have depends
     * on switchId, so a mismatch shows up only as a ClassCastException inside invoke.
     */
    public final Object arg1;
    /**
     * In cases 1, 2, 5, 12, 16, 20, 23 and 24 this is the stored flags value that gets bit 0 set
     * before the call. In cases 6, 9, 14 and 15 it is passed as an ordinary argument.
     */
    public final int changed;
    public final Object arg2;
    public final Object arg0;
    /**
     * Passed as a trailing int in most cases; in case 6 it is the value whose bit 0 is set for
     * updateChangedFlags.
     */
    public final int changed1;
    // selects which composable call invoke() dispatches to
    public final byte switchId;

    /**
     * Fixes switchId to 14, whose case casts only arg0 and passes arg1 and arg2 through as plain
     * Object values.
     */
    public ComposeLambdaWrapper3(final LazyLayoutItemProvider arg0, final Object arg1, final int changed, final Object arg2, final int changed1) {
        this.switchId = 14;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.changed = changed;
        this.arg2 = arg2;
        this.changed1 = changed1;
    }

    /**
     * Takes the ko4 for arg2 first; the constructors differ mainly in which parameter lands in
     * which field, so a caller must match the slot order its chosen case reads.
     */
    public ComposeLambdaWrapper3(final ko4 arg2, final Object arg0, final Object arg1, final int changed, final int changed1, final byte switchId) {
        this.switchId = switchId;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public ComposeLambdaWrapper3(final Object arg0, final int changed, final Object arg1, final Object arg2, final int changed1, final byte switchId) {
        this.switchId = switchId;
        this.arg0 = arg0;
        this.changed = changed;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed1 = changed1;
    }

    /**
     * Takes arg1 before arg0 and types arg2 as dp4; the caller supplies switchId.
     */
    public ComposeLambdaWrapper3(final Object arg1, final Object arg0, final dp4 arg2, final int changed, final int changed1, final byte switchId) {
        this.switchId = switchId;
        this.arg1 = arg1;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Stores the three objects in the same order the fields are named, arg0, arg1, arg2.
     */
    public ComposeLambdaWrapper3(final Object arg0, final Object arg1, final Object arg2, final int changed, final int changed1, final byte switchId) {
        this.switchId = switchId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * The trailing boolean is never read; it lets this overload, which puts its second argument in
     * arg2 and its third in arg1, exist beside the same-typed constructor above.
     */
    public ComposeLambdaWrapper3(final Object arg0, final Object arg2, final Object arg1, final int changed, final int changed1, final byte switchId, final boolean overloadMarker) {
        this.switchId = switchId;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Fixes switchId to 6 for ColumnWithTopBar; the int after the String becomes changed, which
     * that case passes as a plain argument.
     */
    public ComposeLambdaWrapper3(final String arg0, final int changed, final ko4 arg2, final ap4 arg1, final int changed1) {
        this.switchId = 6;
        this.arg0 = arg0;
        this.changed = changed;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.changed1 = changed1;
    }

    /**
     * Reads switchId once, copies the fields into locals and runs exactly one case. Only the
     * forwarding cases cast flagsArg to Integer and unbox it, so a null flagsArg throws
     * NullPointerException there, while the update-flags cases never read it.
     */
    @Override
    public final Object invoke(final Object composerArg, final Object flagsArg) {
        final byte switchId = this.switchId;
        final int changed = this.changed;
        final c8c unit = c8c.a;
        final Object arg0 = this.arg0;
        final Object arg2 = this.arg2;
        final Object arg1 = this.arg1;
        switch (switchId) {
            // Forwarding case: both stored ints go before the composer and the incoming flags, and
            // the callee's return value is returned as is. Cases 3, 4, 7 to 11, 13 to 15, 17 to
            // 19, 21, 22, 25 to 28 and the default follow the same pattern.
            case 0: {
                final f66 owner = (f66)arg0;
                final mo4 callback = (mo4)arg1;
                final ko4 action = (ko4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return AccessibilityServiceStateProvider_androidKt.a(owner, callback, action, this.changed, this.changed1, composer, flags);
            }
            case 1: {
                final mo4 callback = (mo4)arg1;
                final AnalyticsEventSink sink = (AnalyticsEventSink)arg2;
                final Composer composer = (Composer)composerArg;
                // Example: with changed = 6 the value handed to updateChangedFlags is 7, and
                // changed1 is passed unchanged as the last argument. The case returns c8c.a, not
                // anything produced by the callee.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
                AnalyticsHelperKt.TrackScreenViewDynamicData(this.arg0, callback, sink, composer, updateChangedFlags, this.changed1);
                return unit;
            }
            case 2: {
                final LogEntry entry = (LogEntry)arg0;
                final Modifier modifier = (Modifier)arg2;
                final mo4 callback = (mo4)arg1;
                final Composer composer = (Composer)composerArg;
                // Like the other update-flags cases, bit 0 is set on changed before updateChangedFlags.
                AnalyticsLogsViewKt.showLogEntryCard(entry, modifier, callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), this.changed1);
                return unit;
            }
            case 3: {
                final Modifier modifier = (Modifier)arg0;
                final mo4 callback = (mo4)arg1;
                final ap4 content = (ap4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return AndroidTextContextMenuToolbarProvider_androidKt.b(modifier, callback, content, this.changed, this.changed1, composer, flags);
            }
            case 4: {
                final mo4 callback = (mo4)arg1;
                final Modifier modifier = (Modifier)arg0;
                final mo4 secondCallback = (mo4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return AndroidView_androidKt.g(callback, modifier, secondCallback, this.changed, this.changed1, composer, flags);
            }
            case 5: {
                // All three objects are cast to ap4 and passed in stored order, arg0, arg1, arg2.
                final ap4 firstContent = (ap4)arg0;
                final ap4 secondContent = (ap4)arg1;
                final ap4 thirdContent = (ap4)arg2;
                final Composer composer = (Composer)composerArg;
                CardKt.CardContent(firstContent, secondContent, thirdContent, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), this.changed1);
                return unit;
            }
            case 6: {
                final String text = (String)arg0;
                final ko4 action = (ko4)arg2;
                final ap4 content = (ap4)arg1;
                final Composer composer = (Composer)composerArg;
                // Unlike the other update-flags cases, bit 0 is set on changed1 rather than
                // changed, and no trailing int follows the updated flags. For changed1 = 0 the
                // value passed to updateChangedFlags is 1.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed1 | 0x1);
                ColumnWithTopBarKt.ColumnWithTopBar(text, this.changed, action, content, composer, updateChangedFlags);
                return unit;
            }
            case 7: {
                final ContextMenuColors colors = (ContextMenuColors)arg0;
                final Modifier modifier = (Modifier)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return ContextMenuUiKt.f(colors, modifier, content, this.changed, this.changed1, composer, flags);
            }
            case 8: {
                final Modifier modifier = (Modifier)arg0;
                final ContextMenuColors colors = (ContextMenuColors)arg2;
                final mo4 callback = (mo4)arg1;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return ContextMenuUiKt.c(modifier, colors, callback, this.changed, this.changed1, composer, flags);
            }
            case 9: {
                final Modifier modifier = (Modifier)arg0;
                final mo4 callback = (mo4)arg1;
                final DatePickerColors colors = (DatePickerColors)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                // Here changed sits between the modifier and the callback, so the two stored ints
                // are not next to each other in this call.
                return DatePickerKt.i(modifier, this.changed, callback, colors, this.changed1, composer, flags);
            }
            case 10: {
                final EpgHeaderBandState state = (EpgHeaderBandState)arg0;
                final Modifier modifier = (Modifier)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return EpgHeaderBandKt.bandBody(state, modifier, content, this.changed, this.changed1, composer, flags);
            }
            case 11: {
                final ko4 action = (ko4)arg2;
                final PopupPositionProvider provider = (PopupPositionProvider)arg0;
                final ap4 content = (ap4)arg1;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return ExposedDropdownMenuPopup_androidKt.j(action, provider, content, this.changed, this.changed1, composer, flags);
            }
            case 12: {
                // arg1 supplies the first argument and arg0 the second, so the constructor's
                // argument order decides which callback fills which slot.
                final mo4 firstCallback = (mo4)arg1;
                final mo4 secondCallback = (mo4)arg0;
                final mo4 thirdCallback = (mo4)arg2;
                final Composer composer = (Composer)composerArg;
                InAppUpdatesHandlerKt.InAppUpdatesHandler(firstCallback, secondCallback, thirdCallback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), this.changed1);
                return unit;
            }
            case 13: {
                final Modifier modifier = (Modifier)arg0;
                final ap4 content = (ap4)arg1;
                final MeasurePolicy policy = (MeasurePolicy)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return LayoutKt.a(modifier, content, policy, this.changed, this.changed1, composer, flags);
            }
            case 14: {
                final LazyLayoutItemProvider provider = (LazyLayoutItemProvider)arg0;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                // The uncast arg1 and arg2 are interleaved with changed and changed1 in this call.
                return LazyLayoutItemContentFactoryKt.a(provider, this.arg1, this.changed, this.arg2, this.changed1, composer, flags);
            }
            case 15: {
                final LazyLayoutPinnedItemList list = (LazyLayoutPinnedItemList)arg1;
                final ap4 content = (ap4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                // arg0 goes through uncast, followed by changed, the list, the content and then
                // changed1.
                return LazyLayoutPinnableItemKt.b(this.arg0, this.changed, list, content, this.changed1, composer, flags);
            }
            case 16: {
                // arg1 supplies the first argument and arg0 the second.
                final n56 event = (n56)arg1;
                final f66 owner = (f66)arg0;
                final ko4 action = (ko4)arg2;
                final Composer composer = (Composer)composerArg;
                LifecycleEffectKt.LifecycleEventEffect(event, owner, action, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), this.changed1);
                return unit;
            }
            case 17: {
                final List list = (List)arg0;
                final Modifier modifier = (Modifier)arg1;
                final ap4 content = (ap4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return ListItemKt.a(list, modifier, content, this.changed, this.changed1, composer, flags);
            }
            case 18: {
                final AgeBandStepperState state = (AgeBandStepperState)arg0;
                final mo4 callback = (mo4)arg1;
                final Modifier modifier = (Modifier)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return MobileAgeBandStepperKt.recomposeMobileAgeBandStepper(state, callback, modifier, this.changed, this.changed1, composer, flags);
            }
            case 19: {
                final ko4 action = (ko4)arg2;
                // arg2 becomes the first argument and arg0 the second.
                final ko4 secondAction = (ko4)arg0;
                final FocusRequester requester = (FocusRequester)arg1;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return MobileTopBarViewKt.recomposeMobileTopBarView(action, secondAction, requester, this.changed, this.changed1, composer, flags);
            }
            case 20: {
                final rs7 controller = (rs7)arg0;
                final ns7 graph = (ns7)arg1;
                final Modifier modifier = (Modifier)arg2;
                final Composer composer = (Composer)composerArg;
                NavHostKt.NavHost(controller, graph, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), this.changed1);
                return unit;
            }
            case 21: {
                final ap4 content = (ap4)arg0;
                final Modifier modifier = (Modifier)arg1;
                final ap4 secondContent = (ap4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return NavigationDrawerKt.A(content, modifier, secondContent, this.changed, this.changed1, composer, flags);
            }
            case 22: {
                final ProductModel product = (ProductModel)arg0;
                // arg2 is passed second and arg1 third.
                final ko4 action = (ko4)arg2;
                final Modifier modifier = (Modifier)arg1;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return OffAirProgramDetailViewKt.recomposeOffAirProgramDetailView(product, action, modifier, this.changed, this.changed1, composer, flags);
            }
            case 23: {
                final Modifier modifier = (Modifier)arg0;
                final FrameHolder frameHolder = (FrameHolder)arg1;
                final ko4 action = (ko4)arg2;
                final Composer composer = (Composer)composerArg;
                PlayerViewContainerKt.PlayerViewContainer(modifier, frameHolder, action, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), this.changed1);
                return unit;
            }
            case 24: {
                final qp8 player = (qp8)arg0;
                // The List from arg1 is passed as a raw List; its element type is not checked
                // here.
                final List list = (List)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                RepeatButtonKt.RepeatButton(player, list, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1),
                        this.changed1);
                return unit;
            }
            case 25: {
                final SelectionState state = (SelectionState)arg0;
                final Modifier modifier = (Modifier)arg1;
                final ap4 content = (ap4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return SelectionContainerKt.f(state, modifier, content, this.changed, this.changed1, composer, flags);
            }
            case 26: {
                final SnackbarHostState state = (SnackbarHostState)arg0;
                final Modifier modifier = (Modifier)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return SnackbarHostKt.c(state, modifier, content, this.changed, this.changed1, composer, flags);
            }
            case 27: {
                // Cases 27 and 28 have the same layout but cast arg0 to different SnackbarData
                // types, the material3 one here and the material one in case 28; passing the other
                // kind for the chosen switchId throws ClassCastException.
                final SnackbarData data = (SnackbarData)arg0;
                final Modifier modifier = (Modifier)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return SnackbarHostKt.a(data, modifier, content, this.changed, this.changed1, composer, flags);
            }
            case 28: {
                final androidx.compose.material.SnackbarData data = (androidx.compose.material.SnackbarData)arg0;
                final Modifier modifier = (Modifier)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return androidx.compose.material.SnackbarHostKt.f(data, modifier, content, this.changed, this.changed1, composer, flags);
            }
            default: {
                // Reached by any switchId other than 0 to 28, including negative byte values, so
                // no id is rejected; it calls the material SnackbarHostKt.h with a material
                // SnackbarHostState.
                final androidx.compose.material.SnackbarHostState state = (androidx.compose.material.SnackbarHostState)arg0;
                final Modifier modifier = (Modifier)arg1;
                final cp4 content = (cp4)arg2;
                final Composer composer = (Composer)composerArg;
                final int flags = (Integer)flagsArg;
                return androidx.compose.material.SnackbarHostKt.h(state, modifier, content, this.changed, this.changed1, composer,
                        flags);
            }
        }
    }
}
