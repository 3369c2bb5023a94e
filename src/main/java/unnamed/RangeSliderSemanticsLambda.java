/*
 * Applies range-slider semantics to a SemanticsPropertyReceiver, using a captured enabled flag,
 * RangeSliderState and value range. variant picks one of two SliderKt helpers that take the same
 * parameters: 0 calls h, and any other value calls f. invoke returns that helper's result.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class RangeSliderSemanticsLambda implements mo4 {
    public final boolean enabled;
    public final RangeSliderState state;
    public final kk1 valueRange;
    public final byte variant;

    public RangeSliderSemanticsLambda(boolean enabled, RangeSliderState rangeSliderState, kk1 valueRange, byte variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.state = rangeSliderState;
        this.valueRange = valueRange;
    }

    @Override
    public final Object invoke(Object value) {
        byte variant = this.variant;
        kk1 valueRange = this.valueRange;
        RangeSliderState rangeSliderState = this.state;
        boolean enabled = this.enabled;
        // The cast runs before variant is checked, so either branch throws when the argument is
        // not a SemanticsPropertyReceiver.
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) value;
        switch (variant) {
            case 0:
                return SliderKt.h(enabled, rangeSliderState, valueRange, semanticsPropertyReceiver);
            default:
                return SliderKt.f(enabled, rangeSliderState, valueRange, semanticsPropertyReceiver);
        }
    }
}
