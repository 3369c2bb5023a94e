/*
 * Converts each SidecarDisplayFeature passed to invoke via SidecarFeatureConverter.convert and
 * returns the result.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class SidecarDisplayFeatureMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return SidecarFeatureConverter.convert((SidecarDisplayFeature) p1);
    }
}
