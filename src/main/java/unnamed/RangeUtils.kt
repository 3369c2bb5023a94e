package unnamed

/**
 * Integer range helpers.
 */
object RangeUtils {
    /**
     * [value] limited to [min]..[max]; an empty range ([max] below [min]) gives [min].
     */
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceAtMost(max).coerceAtLeast(min)
}
