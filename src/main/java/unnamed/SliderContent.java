/*
 * Three-argument lambda that captures slider state: the enabled flag, draggable state, interaction
 * source, value, orientation flag, and the value, start and end states. invoke casts its arguments
 * to Modifier, Composer and int, then forwards them with every captured value to SliderKt.c and
 * returns that result.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class SliderContent implements Function3 {

    public final boolean enabled;

    public final DraggableState draggableState;

    public final MutableInteractionSource interactionSource;

    public final float value;

    public final boolean isVertical;

    public final MutableState valueState;

    public final State startState;

    public final State endState;


    /**
     * The parameter order here differs from the SliderKt.c argument order, where enabled comes
     * first and valueState comes before the start and end states.
     */
    public SliderContent(final DraggableState draggableState, final MutableInteractionSource mutableInteractionSource, final float value, final boolean enabled, final State startState, final State endState, final MutableState valueState, final boolean isVertical) {
        this.enabled = enabled;
        this.draggableState = draggableState;
        this.interactionSource = mutableInteractionSource;
        this.value = value;
        this.isVertical = isVertical;
        this.valueState = valueState;
        this.startState = startState;
        this.endState = endState;
    }

    @Override
    public Object invoke(final Object modifier, final Object composer, final Object changed) {
        final Modifier modifier2 = (Modifier)modifier;
        final Composer composerObject = (Composer)composer;
        // The third argument is unboxed from Integer, so null throws before SliderKt.c runs.
        final int changedValue = (int)changed;
        return SliderKt.c(this.enabled, this.draggableState, this.interactionSource, this.value, this.isVertical, this.valueState, this.startState, this.endState, modifier2, composerObject, changedValue);
    }
}
