/*
 * Stores a container color and a content color, each a packed Compose Color long. It provides
 * value equality, a 31-based hash and a readable string form.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public final class SurfaceColors {
    public final long containerColor;
    public final long contentColor;

    public SurfaceColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || SurfaceColors.class != other.getClass()) {
            return false;
        }
        SurfaceColors surfaceColors = (SurfaceColors) other;
        if (!Color.equals_impl0(this.containerColor, surfaceColors.containerColor) || !Color.equals_impl0(this.contentColor, surfaceColors.contentColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computed as 31 times the container hash plus the content hash. Because of this
        // weighting, swapping the two colors usually changes the hash.
        return Color.hashCode_impl(this.contentColor) + (Color.hashCode_impl(this.containerColor) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SurfaceColors(containerColor=");
        ColorResolver.appendField(this.containerColor, ", contentColor=", sb);
        sb.append((Object) Color.toString_impl(this.contentColor));
        sb.append(')');
        return sb.toString();
    }
}
