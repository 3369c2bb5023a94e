package unnamed

/**
 * Finds the entry whose name matches this string.
 */
fun String.findByName(): NamedType =
    NamedType.entries
        .first {
            // Case-sensitive match; no matching name makes first throw NoSuchElementException.
            it.name == this
        }
