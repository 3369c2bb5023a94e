/*
 * Describes one path segment by its verb, its control points and a weight, with value equality
 * over all three.
 */
package unnamed

import android.graphics.PointF

import java.util.Arrays

class PathSegment internal constructor(
    val type: PathVerb,
    val points: Array<PointF>,
    val weight: Float ) {

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || PathSegment::class.java != obj.javaClass) {
            return false
        }
        val that = obj as PathSegment
        // Arrays.equals compares points position by position, so separately built arrays whose
        // PointF entries have equal coordinates still match.
        return type == that.type && Arrays.equals(points, that.points) && weight == that.weight
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Arrays.hashCode hashes the array contents, matching the element-wise comparison in
        // equals.
        result = 31 * result + Arrays.hashCode(points)
        result = 31 * result + weight.hashCode()
        return result
    }

    override fun toString(): String {
        return "PathSegment(" +
                "type=" + type +
                ", points=" + Arrays.toString(points) +
                ", weight=" + weight +
                ")"
    }
}
