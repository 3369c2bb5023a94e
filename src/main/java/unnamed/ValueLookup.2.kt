package unnamed

/**
 * Finds the entry whose value matches this string.
 */
fun String?.findByValue(): ValueType {
    val key = this
    // first throws NoSuchElementException when no entry's value equals the receiver.
    return ValueType.entries
        .first { it.value == key }
}
