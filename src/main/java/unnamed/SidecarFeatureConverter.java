/*
 * Wraps SidecarFeatureMapper.convert as an mo4; an argument that is not a SidecarDisplayFeature
 * fails the cast.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class SidecarFeatureConverter implements mo4 {
    public SidecarFeatureConverter() {
    }

    @Override
    public final Object invoke(Object obj) {
        return SidecarFeatureMapper.convert((SidecarDisplayFeature) obj);
    }
}
