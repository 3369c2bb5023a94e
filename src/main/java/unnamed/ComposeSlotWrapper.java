/*
 * Packs the captured arguments of five different composable content lambdas into seven shared
 * Object slots, so one class can stand in for each of them. Each constructor fixes kind and fills
 * the slots in its own order, which is often not the parameter order. invoke reads the slots back
 * in the order of that constructor's parameters and adds the three call-time arguments: a receiver
 * or padding value, the Composer and an Integer. The slot assignments in a constructor and the
 * casts in its switch branch must change together, or a cast fails when the lambda runs.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextStyle;

import com.dorrilix.player.views.tv.TvPlayerControlViewKt;

import rbak.dtv.foundation.android.models.shared.ChannelUiState;
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderDescriptionViewKt;
import rbak.platform.feature.remoteconfig.impl.organism.ConfigPropertyBottomSheetKt;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesScreenKt;

public final class ComposeSlotWrapper implements cp4 {

    // Selects which composable body invoke() forwards to.
    public final byte kind;
    /**
     * Capture slots whose runtime type depends on kind; only the matching branch of invoke may
     * read them, using exactly the casts it applies.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Kind 4 capture, reached through the default branch of invoke with an AnimatedVisibilityScope
     * as the first call argument; layoutState goes to fifth and setInfoVisible to third.
     */
    public ComposeSlotWrapper(TvControlState state,
                              FocusRequester focusRequester,
                              LayoutState layoutState,
                              mo4 setInfoVisible,
                              State isBottomInfoVisible,
                              ko4 onFocusProvider,
                              MutableTransitionState infoVisibilityState) {
        kind = 4;
        first = state;
        second = focusRequester;
        fifth = layoutState;
        third = setInfoVisible;
        sixth = isBottomInfoVisible;
        fourth = onFocusProvider;
        seventh = infoVisibilityState;
    }

    /**
     * Kind 0 capture, and the only one that stores its parameters in order from first to seventh;
     * invoke expects a ko4 as its first argument.
     */
    public ComposeSlotWrapper(dl8 composedInfo,
                              ChannelUiState currentChannel,
                              mo4 onEpgTalentSelected,
                              ap4 onChannelSelected,
                              mo4 onChannelEventSelected,
                              mo4 onCanEpgFocus,
                              EpgScrollAnchorState epgScrollAnchorState) {
        this.kind = 0;
        this.first = composedInfo;
        this.second = currentChannel;
        this.third = onEpgTalentSelected;
        this.fourth = onChannelSelected;
        this.fifth = onChannelEventSelected;
        this.sixth = onCanEpgFocus;
        this.seventh = epgScrollAnchorState;
    }

    /**
     * Kind 1 capture; onLoginClick lands in third and onFilterSelectionChange in fourth, the two
     * MutableState values in fifth and sixth, and invoke receives PaddingValues.
     */
    public ComposeSlotWrapper(UiState state,
                              ko4 classFactory,
                              MutableState bulkUpdatedStates,
                              MutableState deletedConfigProperties,
                              SheetState sheetState,
                              ap4 onFilterSelectionChange,
                              mo4 onLoginClick) {
        kind = 1;
        first = state;
        second = classFactory;
        fifth = bulkUpdatedStates;
        sixth = deletedConfigProperties;
        seventh = sheetState;
        fourth = onFilterSelectionChange;
        third = onLoginClick;
    }

    /**
     * Kind 2 capture; scope goes to second and onUpdateEmitter to third, so invoke passes fourth
     * before second, with a ColumnScope as the first call argument.
     */
    public ComposeSlotWrapper(ConfigProperty configProperty,
                              ap4 onFilterSelectionChange,
                              fc2 scope,
                              SheetState sheetState,
                              ko4 classFactory,
                              mo4 onUpdateEmitter,
                              MutableState changedProperties) {
        kind = 2;
        first = configProperty;
        fourth = onFilterSelectionChange;
        second = scope;
        fifth = sheetState;
        sixth = classFactory;
        third = onUpdateEmitter;
        seventh = changedProperties;
    }

    /**
     * Kind 3 capture; textMeasurer sits in fourth and spanStyle in fifth, so invoke passes fifth
     * before fourth, with a BoxWithConstraintsScope as the first call argument.
     */
    public ComposeSlotWrapper(ko4 classFactory3,
                              String color,
                              TextStyle textStyle,
                              SpanStyle spanStyle,
                              String brand,
                              TextMeasurer textMeasurer,
                              State wrappedOnScaleProvider) {
        kind = 3;
        first = classFactory3;
        second = color;
        third = textStyle;
        fifth = spanStyle;
        sixth = brand;
        fourth = textMeasurer;
        seventh = wrappedOnScaleProvider;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // A call argument of the wrong type, such as PaddingValues given to a kind 0 wrapper,
        // fails with ClassCastException here rather than in the target function.
        switch (kind) {
            case 0:
                return CommonEpgContainerViewV2Kt.epgContainerContent((dl8) first, (ChannelUiState) second, (mo4) third,
                        (ap4) fourth, (mo4) fifth, (mo4) sixth, (EpgScrollAnchorState) seventh,
                        (ko4) p0, (Composer) p1, (Integer) p2);
            case 1:
                return ConfigPropertiesScreenKt.configPropertiesContent((UiState) first, (ko4) second,
                        (MutableState) fifth, (MutableState) sixth, (SheetState) seventh, (ap4) fourth, (mo4) third,
                        (PaddingValues) p0, (Composer) p1, (Integer) p2);
            case 2:
                return ConfigPropertyBottomSheetKt.bottomSheetContent((ConfigProperty) first, (ap4) fourth, (fc2) second,
                        (SheetState) fifth, (ko4) sixth, (mo4) third, (MutableState) seventh,
                        (ColumnScope) p0, (Composer) p1, (Integer) p2);
            case 3:
                return TalentHeaderDescriptionViewKt.descriptionContent((ko4) first, (String) second, (TextStyle) third,
                        (SpanStyle) fifth, (String) sixth, (TextMeasurer) fourth, (State) seventh,
                        (BoxWithConstraintsScope) p0, (Composer) p1, (Integer) p2);
            // Any kind outside 0–3 lands here, and only the kind 4 constructor produces one.
            default:
                return TvPlayerControlViewKt.infoVisibilityContent((TvControlState) first, (FocusRequester) second,
                        (LayoutState) fifth, (mo4) third, (State) sixth, (ko4) fourth, (MutableTransitionState) seventh,
                        (AnimatedVisibilityScope) p0, (Composer) p1, (Integer) p2);
        }
    }

}
