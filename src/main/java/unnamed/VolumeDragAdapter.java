/*
 * Drag callback for a volume control. For each drag offset, a helper computes a value from the
 * minimum, the maximum, the volume state and the offset's vertical coordinate. That value is
 * passed to the function currently held in volumeState.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import com.dorrilix.player.views.spatial.PlayerVolumeControlViewKt;

public final class VolumeDragAdapter implements Function1 {
    public final byte type;
    /**
     * Read on every call, so a newer function stored in this state takes effect from the next drag
     * event without creating a new adapter.
     */
    public final State volumeState;
    public final float minValue;
    public final float maxValue;
    public final MutableFloatState volume;

    public VolumeDragAdapter(State volumeState, float minValue, float maxValue, MutableFloatState volume, byte type) {
        this.type = type;
        this.volumeState = volumeState;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.volume = volume;
    }

    @Override
    public final Object invoke(Object arg) {
        long offset;
        switch (this.type) {
            case 0:
                // Compose packs an Offset into a long with the y coordinate's float bits in the
                // low 32 bits, so masking those bits below recovers the vertical position.
                offset = ((Offset) arg).unbox_impl();
                float cornerRadius = PlayerVolumeControlViewKt.a;
                ((Function1) this.volumeState.getValue()).invoke(PlayerVolumeControlViewKt.b(
                        this.minValue,
                        this.maxValue,
                        this.volume,
                        Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL))
                ));
                return Unit.INSTANCE;

            // Any type other than 0 takes this branch, which performs the same steps as case 0.
            default:
                offset = ((Offset) arg).unbox_impl();
                float cr2 = PlayerVolumeControlViewKt.a;
                ((Function1) this.volumeState.getValue()).invoke(PlayerVolumeControlViewKt.b(
                        this.minValue,
                        this.maxValue,
                        this.volume,
                        Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL))
                ));
                return Unit.INSTANCE;
        }

    }
}
