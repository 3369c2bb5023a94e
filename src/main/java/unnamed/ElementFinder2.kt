/*
 * Returns the first NamedEntry whose key equals s; first throws NoSuchElementException when no key
 * matches.
 */
package unnamed

object ElementFinder2 {
    @JvmStatic
    fun findByName(s: String?): NamedEntry {
        return NamedEntry.all().first { NamedEntry.keyOf(it) == s }
    }
}
