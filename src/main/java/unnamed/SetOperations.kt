/*
 * Builds new sets from an input set by dropping or adding one element or many, never changing the
 * input; the single-element and plus variants presize an insertion-ordered LinkedHashSet through
 * mapCapacity for the expected size.
 */
package unnamed

public fun <T> minusElement(set: Set<T>, element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(set.size))
    var removed = false
    for (item in set) {
        // The removed flag stops equality checks after the first match.
        if (!removed && item == element) {
            removed = true
        } else {
            result.add(item)
        }
    }
    return result
}

public fun <T> minusElements(set: Set<T>, elements: Iterable<T>): Set<T> {
    val other = if (elements is Collection<T>) elements else elements.toList()
    if (other.isEmpty()) return set.toSet()

    // A Set argument gives cheap membership tests, so it filters directly; other collections are
    // removed from a mutable copy.
    if (other is Set<T>) {
        return set.filterNotTo(mutableSetOf()) { it in other }
    }

    val result = set.toMutableSet()
    result.removeAll(other)
    return result
}

public fun <T> plusElements(set: Set<T>, elements: Iterable<T>): LinkedHashSet<T> {
    // Without a known size, assume the other side is as large as this set.
    val capacity = if (elements is Collection<*>) set.size + elements.size else set.size * 2
    val result = LinkedHashSet<T>(mapCapacity(capacity))
    result.addAll(set)
    result.addAll(elements)
    return result
}

public fun <T> plusElement(set: Set<T>, element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(set.size + 1))
    result.addAll(set)
    result.add(element)
    return result
}
