package unnamed

object ElementFinder {

    // Throws NoSuchElementException when no entry matches
    @JvmStatic
    public fun findByName(name: String?): KeyedEntry {
        // equals never matches a null name, so a null name always throws.
        return KeyedEntry.all().first { KeyedEntry.keyOf(it).toString().equals(name) }
    }
}
