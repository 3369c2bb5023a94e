/*
 * Immutable float rectangle given by its left, top, right and bottom edges, with value equality,
 * hashing and a readable string form.
 */
package unnamed;

public final class ViewBox {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public ViewBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewBox)) {
            return false;
        }
        ViewBox viewBox = (ViewBox) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. This
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.left, viewBox.left) != 0 || Float.compare(this.top, viewBox.top) != 0 || Float.compare(this.right, viewBox.right) != 0 || Float.compare(this.bottom, viewBox.bottom) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(this.bottom) + PathShapes.hashFloatInt(this.right, PathShapes.hashFloatInt(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    public final String toString() {
        return "ViewBox(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
