/*
 * Holds the captured arguments of a composable call and replays them when invoked with a Composer
 * and a changed-flags Integer. The byte kind picks the target: 0, 1 and 2 forward to ChipKt.i,
 * ChipKt.e and ChipKt.a with one shared argument layout, and any other value forwards to TabKt.d.
 * To fit both layouts, the Object fields state, interaction, shape and colors hold different types
 * per kind, and invoke casts them back. Each constructor's argument types must therefore match the
 * kind it sets.
 */
package unnamed;

import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.ChipKt;
import androidx.compose.material.SelectableChipColors;
import androidx.compose.material.TabKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class ChipContentLambda implements SuspendFunction2 {
    public final byte kind;
    /**
     * A State for kinds 0 to 2 and a Modifier for kind 3. interaction, shape and colors are reused
     * the same way: trailing content or MutableInteractionSource, Function3 or
     * IndicationNodeFactory, SelectableChipColors or NodeFactory.
     */
    public final Object state;
    public final SuspendFunction2 content;
    public final boolean selected;
    public final SuspendFunction2 leadingContent;
    public final Object interaction;
    public final Object shape;
    public final Object colors;
    public final boolean enabled;

    /**
     * Fixes kind at 0, so invoke forwards to ChipKt.i.
     */
    public ChipContentLambda(State state, SuspendFunction2 content, boolean selected, SuspendFunction2 leadingContent, SuspendFunction2 interaction, Function3 shape, SelectableChipColors colors, boolean enabled) {
        this.kind = 0;
        this.state = state;
        this.content = content;
        this.selected = selected;
        this.leadingContent = leadingContent;
        this.interaction = interaction;
        this.shape = shape;
        this.colors = colors;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Fields are copied to locals once. Each branch then casts the shared Object slots to the
        // types its target expects.
        byte kind = this.kind;
        Object colors = this.colors;
        Object shape = this.shape;
        Object interaction = this.interaction;
        Object state = this.state;
        switch (kind) {
            case 0: {
                State chipState = (State) state;
                SuspendFunction2 trailing = (SuspendFunction2) interaction;
                Function3 chipShape = (Function3) shape;
                SelectableChipColors chipColors = (SelectableChipColors) colors;
                Composer composer = (Composer) composerArg;
                // changedArg must be a non-null Integer, since it is unboxed to int before the
                // call.
                int changedFlags = (Integer) changedArg;
                return ChipKt.i(content, selected, leadingContent, trailing, chipShape, chipColors, enabled, chipState, composer, changedFlags);
            }
            case 1: {
                SuspendFunction2 trailing = (SuspendFunction2) interaction;
                Function3 chipShape = (Function3) shape;
                SelectableChipColors chipColors = (SelectableChipColors) colors;
                State chipState = (State) state;
                Composer composer = (Composer) composerArg;
                int changedFlags = (Integer) changedArg;
                return ChipKt.e(content, selected, leadingContent, trailing, chipShape, chipColors, enabled, chipState, composer, changedFlags);
            }
            case 2: {
                SuspendFunction2 trailing = (SuspendFunction2) interaction;
                Function3 chipShape = (Function3) shape;
                SelectableChipColors chipColors = (SelectableChipColors) colors;
                State chipState = (State) state;
                Composer composer = (Composer) composerArg;
                int changedFlags = (Integer) changedArg;
                return ChipKt.a(content, selected, leadingContent, trailing, chipShape, chipColors, enabled, chipState, composer, changedFlags);
            }
            // Reached for kind 3 and any kind outside 0 to 2. The slots are cast to the tab
            // argument types, and content and leadingContent move to the end of the argument list.
            default: {
                Modifier modifier = (Modifier) state;
                MutableInteractionSource interactionSource = (MutableInteractionSource) interaction;
                IndicationNodeFactory indication = (IndicationNodeFactory) shape;
                NodeFactory factory = (NodeFactory) colors;
                Composer composer = (Composer) composerArg;
                int changedFlags = (Integer) changedArg;
                return TabKt.d(modifier, selected, interactionSource, indication, enabled, factory, content, leadingContent, composer, changedFlags);
            }
        }
    }

    /**
     * Takes kind from the caller. With these chip-typed arguments it should be 0, 1 or 2, because
     * any other value lands in the default branch and casts the State to Modifier.
     */
    public ChipContentLambda(SuspendFunction2 content, boolean selected, SuspendFunction2 leadingContent, SuspendFunction2 interaction, Function3 shape, SelectableChipColors colors, boolean enabled, State state, byte kind) {
        this.kind = kind;
        this.content = content;
        this.selected = selected;
        this.leadingContent = leadingContent;
        this.interaction = interaction;
        this.shape = shape;
        this.colors = colors;
        this.enabled = enabled;
        this.state = state;
    }

    /**
     * Sets kind 3, so invoke takes the default branch and calls TabKt.d with these arguments.
     */
    public ChipContentLambda(Modifier state, boolean selected, MutableInteractionSource interaction, IndicationNodeFactory shape, boolean enabled, NodeFactory colors, SuspendFunction2 content, SuspendFunction2 leadingContent) {
        this.kind = 3;
        this.state = state;
        this.selected = selected;
        this.interaction = interaction;
        this.shape = shape;
        this.enabled = enabled;
        this.colors = colors;
        this.content = content;
        this.leadingContent = leadingContent;
    }
}
