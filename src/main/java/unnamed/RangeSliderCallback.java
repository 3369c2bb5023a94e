/*
 * Implements mo4's invoke by unboxing a Float and passing it, with the stored coroutine scope and
 * RangeSliderState, to one of two SliderKt functions. A kind of 0 calls x and any other value
 * calls m, and the boolean result is returned boxed.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;

public final class RangeSliderCallback implements mo4 {
    public final byte kind;
    public final CoroutineScope2 scope;
    public final RangeSliderState state;

    public RangeSliderCallback(CoroutineScope2 coroutineScope2, RangeSliderState sliderState, byte kind) {
        this.kind = kind;
        this.scope = coroutineScope2;
        this.state = sliderState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        RangeSliderState state = this.state;
        CoroutineScope2 scope = this.scope;
        // A non-Float argument fails at the cast, and a null argument fails at unboxing, so
        // neither SliderKt function runs.
        float f = (Float) obj;
        boolean b = false;
        switch (kind) {
            case 0:
                b = SliderKt.x(scope, state, f);
                return b;
            default:
                b = SliderKt.m(scope, state, f);
                return b;
        }
    }
}
