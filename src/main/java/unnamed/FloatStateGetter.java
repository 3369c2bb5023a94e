/*
 * Supplies the state's float, boxed as a Float, when invoked: kind 0 reads getFloatValue directly,
 * and every other kind reads it through TvNavigationViewKt.getStateValue.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

import rbak.dtv.foundation.android.screens.main.tv.TvNavigationViewKt;

public final class FloatStateGetter implements ko4 {
    public final byte kind;
    public final MutableFloatState state;

    public FloatStateGetter(MutableFloatState mutableFloatState, byte kind) {
        this.kind = kind;
        this.state = mutableFloatState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Float.valueOf(this.state.getFloatValue());
            default:
                return Float.valueOf(TvNavigationViewKt.getStateValue(this.state));
        }
    }
}
