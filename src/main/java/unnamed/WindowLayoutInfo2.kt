/*
 * Holds a list of display features and compares, hashes and prints by that list alone.
 */
package unnamed

class WindowLayoutInfo2(
    val displayFeatures: List<Any?>,
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other == null -> false
        WindowLayoutInfo2::class != other::class -> false
        displayFeatures != (other as WindowLayoutInfo2).displayFeatures -> false
        else -> true
    }

    override fun hashCode(): Int = displayFeatures.hashCode()

    /**
     * Example: features [a, b] print as WindowLayoutInfo{ DisplayFeatures[a, b] }.
     */
    override fun toString() = displayFeatures
        .joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
}
