/*
 * Holds the arguments of one deferred composable call and replays them when invoked with a
 * composer and a change mask. Five constructors store five different calls' arguments in the same
 * fifteen fields and set kind from 0 to 4. invoke switches on kind, casts each field back to the
 * type its constructor stored there, and forwards everything, plus the three saved flag ints, to
 * the matching view function. Field names do not describe their contents, so a constructor and its
 * case in invoke must agree slot by slot, or the casts fail with ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.dorrilix.player.views.tv.TvPlayerControlViewKt;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.common.BodyConfig;
import rbak.dtv.foundation.android.models.enums.TopBarType;
import rbak.dtv.foundation.android.rows.SeasonRailViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileContainerViewKt;

public final class ComposeLambda implements SuspendFunction2 {
    public final java.lang.Object interactionSource;
    public final java.lang.Object content;
    public final java.lang.Object stroke;
    public final java.lang.Object colors;
    public final java.lang.Object modifier;
    public final java.lang.Object contentColor;
    public final java.lang.Object trailing;
    public final java.lang.Object shape;
    /**
     * enabled and checked are the only unboxed argument slots, and each variant maps its own
     * booleans onto them.
     */
    public final boolean enabled;
    public final boolean checked;
    /**
     * Saved change-flag words. Kinds 0 to 3 pass all three on unchanged, while kind 4 adjusts the
     * first two before forwarding.
     */
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * First argument of every variant: the row scope, the rail, the product model or the player
     * list.
     */
    public final java.lang.Object primary;
    public final int changedFlags3;
    /**
     * Selects the branch in invoke: 0 is the mobile container, 1 the season rail, 2 the
     * single-choice segmented button and 3 the multi-choice one. Kind 4 is handled by the default
     * branch, the TV player controls.
     */
    public final byte kind;

    public ComposeLambda(SingleChoiceSegmentedButtonRowScope scope, boolean enabled, NodeFactory function2, Shape shape, Modifier modifier,
                         boolean selected, SegmentedButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource,
                         SuspendFunction2 invokable, SuspendFunction2 icon, int $changed, int $changed1, int $changed2) {
        // Kind 2 slot map: the NodeFactory goes into modifier, the Modifier into colors, the
        // SegmentedButtonColors into stroke, the BorderStroke into contentColor and the icon into
        // trailing. Case 2 of invoke reads them back from the same slots.
        this.kind = 2;
        this.primary = scope;
        this.enabled = enabled;
        this.modifier = function2;
        this.shape = shape;
        this.colors = modifier;
        this.checked = selected;
        this.stroke = colors;
        this.contentColor = border;
        this.interactionSource = interactionSource;
        this.content = invokable;
        this.trailing = icon;
        this.changedFlags = $changed;
        this.changedFlags2 = $changed1;
        this.changedFlags3 = $changed2;
    }

    public ComposeLambda(MultiChoiceSegmentedButtonRowScope scope, boolean enabled, Function1 contentDescription, Shape shape, Modifier modifier,
                         boolean selected, SegmentedButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource,
                         SuspendFunction2 invokable, SuspendFunction2 icon, int $changed, int $changed1, int $changed2) {
        // Kind 3 keeps shape, Modifier and colors in their like-named slots, but stores the
        // Function1 in contentColor and the BorderStroke in stroke, matching case 3.
        this.kind = 3;
        this.primary = scope;
        this.enabled = enabled;
        this.contentColor = contentDescription;
        this.shape = shape;
        this.modifier = modifier;
        this.checked = selected;
        this.colors = colors;
        this.stroke = border;
        this.interactionSource = interactionSource;
        this.content = invokable;
        this.trailing = icon;
        this.changedFlags = $changed;
        this.changedFlags2 = $changed1;
        this.changedFlags3 = $changed2;
    }

    /**
     * Kind 1, season rail. The Function3 goes into shape, the Modifier into content, the
     * PersistentList into trailing, and the last boolean into checked.
     */
    public ComposeLambda(Rail seasonContent, boolean enabled, Function3 icon, Function1 contentDescription, NodeFactory shape, Function1 modifier, NodeFactory colors, Modifier foregroundColor, PersistentList stroke, Function1 interactionSource, boolean contentColor, int $changed, int $changed1, int $changed2) {
        this.kind = 1;
        this.primary = seasonContent;
        this.enabled = enabled;
        this.shape = icon;
        this.contentColor = contentDescription;
        this.modifier = shape;
        this.stroke = modifier;
        this.colors = colors;
        this.content = foregroundColor;
        this.trailing = stroke;
        this.interactionSource = interactionSource;
        this.checked = contentColor;
        this.changedFlags = $changed;
        this.changedFlags2 = $changed1;
        this.changedFlags3 = $changed2;
    }

    public ComposeLambda(ProductModel state, TopBarType type, NodeFactory modifier, Function1 contentDescription, NodeFactory colors, boolean enabled, boolean foregroundColor, NodeFactory focusable, SuspendFunction2 invokable, BodyConfig interactionSource, SuspendFunction2 icon, int $changed, int $changed1, int $changed2) {
        // Kind 0 stores the TopBarType in shape, the focusable NodeFactory in stroke, the
        // BodyConfig in interactionSource and the second boolean in checked.
        this.kind = 0;
        this.primary = state;
        this.shape = type;
        this.modifier = modifier;
        this.contentColor = contentDescription;
        this.colors = colors;
        this.enabled = enabled;
        this.checked = foregroundColor;
        this.stroke = focusable;
        this.content = invokable;
        this.interactionSource = interactionSource;
        this.trailing = icon;
        this.changedFlags = $changed;
        this.changedFlags2 = $changed1;
        this.changedFlags3 = $changed2;
    }

    public ComposeLambda(PersistentList players, SizeState2 sizeState, boolean enabled, LayoutState layoutState, Function1 contentDescription, NodeFactory shape, NodeFactory modifier, NodeFactory colors, SuspendFunction2 invokable, Function1 interactionSource, boolean backgroundColor, int alpha, int $changed1, int $changed2) {
        // Kind 4 stores the SizeState2 in shape and the LayoutState in trailing. It shifts each
        // NodeFactory by one slot: shape into modifier, modifier into colors, colors into stroke.
        // The int named alpha is saved as the first change-flag word.
        this.kind = 4;
        this.primary = players;
        this.shape = sizeState;
        this.enabled = enabled;
        this.trailing = layoutState;
        this.contentColor = contentDescription;
        this.modifier = shape;
        this.colors = modifier;
        this.stroke = colors;
        this.content = invokable;
        this.interactionSource = interactionSource;
        this.checked = backgroundColor;
        this.changedFlags = alpha;
        this.changedFlags2 = $changed1;
        this.changedFlags3 = $changed2;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        // changed arrives boxed. Kinds 0 to 3 unbox it with an (int) cast when forwarding, so a
        // value that is not an Integer throws ClassCastException at that point.
        switch (this.kind) {
            case 0: {
                ProductModel state = (ProductModel) primary;
                TopBarType type = (TopBarType) shape;
                NodeFactory modifier = (NodeFactory) this.modifier;
                Function1 contentDescription = (Function1) contentColor;
                NodeFactory colors = (NodeFactory) this.colors;
                boolean enabled = this.enabled;
                boolean foregroundColor = this.checked;
                NodeFactory focusable = (NodeFactory) stroke;
                SuspendFunction2 invokable = (SuspendFunction2) content;
                BodyConfig interactionSource = (BodyConfig) this.interactionSource;
                SuspendFunction2 icon = (SuspendFunction2) trailing;
                // The callee's return value becomes this lambda's result unchanged, as in cases 1
                // to 3.
                return MobileContainerViewKt.showMobileContainerView(
                        state, type, modifier, contentDescription, colors, enabled, foregroundColor, focusable, invokable, interactionSource, icon,
                        changedFlags, changedFlags2, changedFlags3, (Composer) composer, (int) changed);
            }
            case 1: {
                Rail seasonContent = (Rail) primary;
                Function3 icon = (Function3) this.shape;
                Function1 contentDescription = (Function1) contentColor;
                NodeFactory shape = (NodeFactory) this.modifier;
                Function1 modifier = (Function1) stroke;
                NodeFactory colors = (NodeFactory) this.colors;
                Modifier foregroundColor = (Modifier) content;
                PersistentList stroke = (PersistentList) trailing;
                Function1 interactionSource = (Function1) this.interactionSource;
                boolean contentColor = this.checked;
                // enabled is read straight from the field. The local contentColor here is the
                // boolean from checked, not the Function1 slot of the same name.
                return SeasonRailViewKt.renderSeasonRailView(
                        seasonContent, enabled, icon, contentDescription, shape, modifier, colors, foregroundColor, stroke, interactionSource,
                        contentColor, changedFlags, changedFlags2, changedFlags3, (Composer) composer, (int) changed);
            }
            case 2: {
                SingleChoiceSegmentedButtonRowScope scope = (SingleChoiceSegmentedButtonRowScope) primary;
                NodeFactory modifier2 = (NodeFactory) this.modifier;
                Shape shape = (Shape) this.shape;
                Modifier colors = (Modifier) this.colors;
                SegmentedButtonColors border = (SegmentedButtonColors) stroke;
                BorderStroke contentColor2 = (BorderStroke) this.contentColor;
                MutableInteractionSource interactionSource2 = (MutableInteractionSource) this.interactionSource;
                SuspendFunction2 invokable2 = (SuspendFunction2) content;
                SuspendFunction2 icon2 = (SuspendFunction2) trailing;
                // checked is forwarded as the selected argument, in sixth position after the
                // Modifier taken from colors.
                return SegmentedButtonKt.f(
                        scope, enabled, modifier2, shape, colors, checked, border, contentColor2, interactionSource2, invokable2, icon2,
                        changedFlags, changedFlags2, changedFlags3, (Composer) composer, (int) changed);
            }
            case 3: {
                MultiChoiceSegmentedButtonRowScope scope = (MultiChoiceSegmentedButtonRowScope) primary;
                Function1 contentDescription2 = (Function1) this.contentColor;
                Shape shape2 = (Shape) this.shape;
                Modifier modifier3 = (Modifier) this.modifier;
                SegmentedButtonColors colors2 = (SegmentedButtonColors) this.colors;
                BorderStroke border2 = (BorderStroke) stroke;
                MutableInteractionSource interactionSource3 = (MutableInteractionSource) this.interactionSource;
                SuspendFunction2 invokable3 = (SuspendFunction2) content;
                SuspendFunction2 icon3 = (SuspendFunction2) trailing;
                // Same argument order as case 2, but the third argument is the Function1 held in
                // contentColor.
                return SegmentedButtonKt.a(
                        scope, enabled, contentDescription2, shape2, modifier3, checked, colors2, border2, interactionSource3, invokable3, icon3,
                        changedFlags, changedFlags2, changedFlags3, (Composer) composer, (int) changed);
            }
            // Every kind other than 0 to 3 lands here, and only the kind 4 constructor builds a
            // value laid out for this branch.
            default: {
                PersistentList players = (PersistentList) primary;
                SizeState2 sizeState = (SizeState2) shape;
                LayoutState layoutState = (LayoutState) trailing;
                Function1 contentDescription3 = (Function1) this.contentColor;
                NodeFactory shape3 = (NodeFactory) this.modifier;
                NodeFactory modifier4 = (NodeFactory) this.colors;
                NodeFactory colors3 = (NodeFactory) stroke;
                SuspendFunction2 invokable4 = (SuspendFunction2) content;
                Function1 interactionSource4 = (Function1) this.interactionSource;
                boolean backgroundColor = this.checked;
                ((java.lang.Integer) changed).intValue();
                // The change mask is unboxed only as a type check and then discarded. The first
                // flag word gets its low bit set, both of the first two words go through
                // updateChangedFlags, and the third is passed raw. The callee returns nothing, so
                // this branch yields UnitValue.INSTANCE.
                TvPlayerControlViewKt.TvPlayerControlView(
                        players, sizeState, enabled, layoutState, contentDescription3, shape3, modifier4, colors3, invokable4, interactionSource4,
                        backgroundColor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags2), changedFlags3);
                return UnitValue.INSTANCE;
            }
        }
    }
}
