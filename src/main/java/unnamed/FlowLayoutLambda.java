/*
 * Captures the arguments of a flow-column or flow-row layout call so it can be replayed later as a
 * SuspendFunction2 taking a Composer and a changed Integer. Each constructor fixes kind together
 * with the concrete types it stores: the column form keeps a horizontal alignment and
 * FlowColumnOverflow under kind 0, and the row form keeps a vertical alignment and FlowRowOverflow
 * under kind 1. invoke switches on kind, casts alignment and overflow back to the matching types,
 * and forwards everything to FlowLayoutKt, including the saved changed and defaults masks.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class FlowLayoutLambda implements SuspendFunction2 {
    public final byte kind;
    public final Modifier modifier;
    /**
     * Typed as Object because it holds an Alignment.Horizontal for columns and an
     * Alignment.Vertical for rows; only kind tells which.
     */
    public final Object alignment;
    public final Arrangement.Vertical verticalArrangement;
    public final Arrangement.Horizontal horizontalArrangement;
    public final int maxItems;
    public final int maxLines;
    public final FlowLayoutOverflow overflow;
    public final Function3 content;
    /**
     * Masks saved at construction and forwarded as-is; the changed Integer passed to invoke is a
     * separate value supplied later.
     */
    public final int changed;
    public final int defaults;

    /**
     * Column form: sets kind 0, so invoke takes the first branch.
     */
    public FlowLayoutLambda(Modifier modifier, Arrangement.Vertical verticalArrangement, Arrangement.Horizontal horizontalArrangement, Alignment.Horizontal alignment, int maxItems, int maxLines, FlowColumnOverflow overflow, Function3 content, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.alignment = alignment;
        this.maxItems = maxItems;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Arrangement.Horizontal horizontal = this.horizontalArrangement;
        // Read through the shared FlowLayoutOverflow field; the cast below succeeds because the
        // constructor that set kind also fixed this type.
        Object overflow = this.overflow;
        int maxLines = this.maxLines;
        Modifier modifier = this.modifier;
        Object alignment = this.alignment;
        switch (kind) {
            case 0:
                Alignment.Horizontal horizontalAlignment = (Alignment.Horizontal) alignment;
                FlowColumnOverflow flowColumnOverflow = (FlowColumnOverflow) overflow;
                Composer composer = (Composer) composerArg;
                int changedValue = ((Integer) changedArg).intValue();
                // The column call puts the vertical arrangement before the horizontal one.
                return FlowLayoutKt.c(modifier, this.verticalArrangement, horizontal, horizontalAlignment, this.maxItems, maxLines, flowColumnOverflow, this.content, this.changed, this.defaults, composer, changedValue);
            // Only kind 1 reaches here, since the two constructors set no other kind values.
            default:
                Alignment.Vertical verticalAlignment = (Alignment.Vertical) alignment;
                FlowRowOverflow flowRowOverflow = (FlowRowOverflow) overflow;
                Composer composer2 = (Composer) composerArg;
                int changedValue2 = ((Integer) changedArg).intValue();
                // The row call swaps the arrangements, passing the horizontal one first to match
                // the row constructor's parameters.
                return FlowLayoutKt.i(modifier, horizontal, this.verticalArrangement, verticalAlignment, this.maxItems, maxLines, flowRowOverflow, this.content, this.changed, this.defaults, composer2, changedValue2);
        }
    }

    /**
     * Row form: sets kind 1, which selects the default branch in invoke.
     */
    public FlowLayoutLambda(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical alignment, int maxItems, int maxLines, FlowRowOverflow overflow, Function3 content, int changed, int defaults) {
        this.kind = 1;
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.alignment = alignment;
        this.maxItems = maxItems;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }
}
