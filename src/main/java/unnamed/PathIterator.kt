package unnamed

import android.graphics.Path
import android.graphics.PointF
import android.os.Build

import androidx.graphics.path.PathIteratorPreApi34Impl

/**
 * Provides iteration over the path segments of a [Path] with support for both API 34 and older.
 *
 * Delegates to either [fj8] or [PathIteratorPreApi34Impl] depending on the Android API level.
 */
class ej8(
    path: Path,
    conicEvaluator: dj8,
    tolerance: Float
) : Iterator<Any> {

    /**
     * The implementation is chosen once per iterator. API 34 and above use fj8, and older releases
     * use PathIteratorPreApi34Impl, both with the same arguments.
     */
    val a: hj8 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        fj8(path, conicEvaluator, tolerance)
    else
        PathIteratorPreApi34Impl(path, conicEvaluator, tolerance)

    override fun hasNext(): Boolean = a.b()

    /**
     * Returns the next path segment in iteration.
     *
     * Handles special markers for [mj8.Done] and [mj8.Close].
     * For other verbs, constructs the appropriate [nj8] with the correct list of points.
     */
    override fun next(): Any {
        // This is the shared buffer that c fills on every call. Coordinates are copied into new
        // PointF objects, so returned segments never alias it.
        val points = a.d
        val verb = a.c(0, points)

        // Return sentinel marker when iteration is complete
        if (verb == mj8.Done) return oj8.a

        // Return sentinel marker for path closure
        if (verb == mj8.Close) return oj8.b

        // For conic segments, the weight is stored in points[6]
        val conicContext = if (verb == mj8.Conic) points[6] else 0f

        // Move takes one point, Line two, Quadratic and Conic three, and Cubic four, each read
        // from consecutive x,y pairs in points.
        val pts = when (verb) {
            mj8.Move ->
                arrayOf(PointF(points[0], points[1]))

            mj8.Line,
            ->
                arrayOf(
                    PointF(points[0], points[1]),
                    PointF(points[2], points[3])
                )

            mj8.Quadratic,
            mj8.Conic,
            ->
                arrayOf(
                    PointF(points[0], points[1]),
                    PointF(points[2], points[3]),
                    PointF(points[4], points[5])
                )

            mj8.Cubic ->
                arrayOf(
                    PointF(points[0], points[1]),
                    PointF(points[2], points[3]),
                    PointF(points[4], points[5]),
                    PointF(points[6], points[7])
                )

            else -> emptyArray<PointF>() // Defensive fallback for unsupported verbs
        }

        return nj8(verb, pts, conicContext)
    }
}
