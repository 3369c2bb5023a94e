/*
 * Pairs window bounds with a display density and gives value equality, hashing and printing over
 * both.
 */
package unnamed

import android.graphics.Rect

class WindowMetrics(
    private val _bounds: WindowBounds,
    val density: Float
) {
    /**
     * Builds a new Rect on each read, so changes a caller makes to it never reach the stored
     * bounds.
     */
    val bounds: Rect
        get() = Rect(
            _bounds.left,
            _bounds.top,
            _bounds.right,
            _bounds.bottom
        )

    constructor(bounds: Rect, density: Float) : this(WindowBounds(bounds), density)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a
        // WindowMetrics.
        if (javaClass != other?.javaClass) return false

        other as WindowMetrics

        if (_bounds != other._bounds) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
