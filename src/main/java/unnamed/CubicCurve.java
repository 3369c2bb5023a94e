/*
 * Mutable holder of a curve's two control points and its vertex as PointF objects. The no-argument
 * constructor creates three new points at the origin. The three-argument constructor stores the
 * caller's PointF objects themselves, so later changes to them show in this curve.
 */
package unnamed;

import android.graphics.PointF;

public final class CubicCurve {
    public final PointF control1;
    public final PointF control2;
    public final PointF vertex;

    public CubicCurve() {
        this.control1 = new PointF();
        this.control2 = new PointF();
        this.vertex = new PointF();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints each coordinate to two decimals with the vertex first, e.g. v=1.00,2.50
        // cp1=0.00,0.00 cp2=3.25,4.00.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", Float.valueOf(this.vertex.x), Float.valueOf(this.vertex.y), Float.valueOf(this.control1.x), Float.valueOf(this.control1.y), Float.valueOf(this.control2.x), Float.valueOf(this.control2.y));
    }

    public CubicCurve(PointF pointF, PointF pointF2, PointF pointF3) {
        this.control1 = pointF;
        this.control2 = pointF2;
        this.vertex = pointF3;
    }
}
