/*
 * Exposes one static composition local whose default value, used when no provider is present,
 * comes from a SurfaceStateSupplier.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionLocals {
    public static final ProvidableCompositionLocal LocalSurfaceState;

    static {
        byte b = 27;
        LocalSurfaceState = CompositionLocalKt.staticCompositionLocalOf(new SurfaceStateSupplier(b));
    }
}
