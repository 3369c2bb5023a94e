package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.ui.unit.Density;

/**
 * Computes one float from a Density and an offset, choosing between two SheetDefaultsKt functions
 * by type and returning the result boxed.
 */
public final class SheetOffsetSupplier implements NodeFactory {
    public final byte type;

    public final Density density;
    public final float offset;


    @Override
    public final Object invoke() {
        byte type = this.type;
        float result;
        // Type 0 calls a; every other value, such as 1 or -5, calls e with the same density and
        // offset.
        switch (type) {
            case 0: {
                result = SheetDefaultsKt.a(this.density, this.offset);
                break;
            }
            default: {
                result = SheetDefaultsKt.e(this.density, this.offset);
                break;
            }
        }
        // Boxed to Float because invoke returns Object.
        return result;
    }

    public SheetOffsetSupplier(Density density, float offset, byte type) {
        this.type = type;
        this.density = density;
        this.offset = offset;
    }
}
