package unnamed

/**
 * A history of `OnBackPressedRegistration`s around the currently active one.
 *
 * @param currentEntry The currently active OnBackPressedRegistration.
 * @param backHistory The list of OnBackPressedRegistration placed before the currently active
 * OnBackPressedRegistration.
 * @param forwardHistory The list of OnBackPressedRegistration placed after the currently active
 * OnBackPressedRegistration.
 * @param currentIndex the index in the [mergedHistory] list representing the current position in
 * the history.
 */
public class NavigationEventHistory(private val currentEntry: OnBackPressedRegistration?, private val backHistory: List<OnBackPressedRegistration>, private val forwardHistory: List<OnBackPressedRegistration>, private val currentIndex: Int) {
    /**
     * Built on the first mergedHistory() call and reused by every later call, including equals and
     * hashCode.
     */
    private var mergedCache: List<OnBackPressedRegistration>? = null

    /**
     * Empty history: no current entry, no back or forward entries, and index -1.
     */
    public constructor() : this(null, emptyList(), emptyList(), -1)

    public fun mergedHistory(): List<OnBackPressedRegistration> {
        // Order is back entries, then the current entry if non-null, then forward entries.
        return mergedCache ?: buildList {
            addAll(backHistory)
            currentEntry?.let { add(it) }
            addAll(forwardHistory)
        }.also { mergedCache = it }
    }

    override fun equals(other: Any?): Boolean {
        // Only the index and the merged list count. Current b with back [a] equals no current with
        // back [a, b] when the indexes match.
        return this === other || (other is NavigationEventHistory && currentIndex == other.currentIndex && mergedHistory() == other.mergedHistory())
    }

    override fun hashCode(): Int = ((currentIndex * 31) + mergedHistory().hashCode())

    override fun toString(): String = "NavigationEventHistory(currentIndex=$currentIndex, mergedHistory=${mergedHistory()})"
}
