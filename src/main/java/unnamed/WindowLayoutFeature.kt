/*
 * Describes one folding feature by its bounds, type and state, and rejects invalid geometry at
 * construction. Equality and hashing use those same three values.
 */
package unnamed

/**
 * A folding feature on the screen, described by its [bounds], its [type] and its [state].
 */
public class WindowLayoutFeature(public val bounds: FeatureBounds, public val type: FeatureType, public val state: FeatureState) {

    /**
     * Rejects only bounds where width and height are both zero. A zero-width line with positive
     * height passes.
     */
    init {
        require(!(bounds.width == 0 && bounds.height == 0)) { "Bounds must be non zero" }
        // Example: left 120 with top 0 passes, and left 0 with top 40 passes, but left 120 with
        // top 40 fails.
        val isValidStartingPosition = bounds.left == 0 || bounds.top == 0
        require(isValidStartingPosition) {
            "Bounding rectangle must start at the top or left window edge " +
                "for folding features"
        }
    }

    override fun toString(): String {
        return "${WindowLayoutFeature::class.java.simpleName} {" +
            " $bounds, type=$type, state=$state }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class must match, so an instance of any subclass never equals an instance of
        // this class.
        if (other == null || WindowLayoutFeature::class.java != other::class.java) {
            return false
        }
        val that = other as WindowLayoutFeature
        return bounds == that.bounds &&
            type == that.type &&
            state == that.state
    }

    /**
     * The standard 31-multiplier combination keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
