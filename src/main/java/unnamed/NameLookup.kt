/*
 * Returns the first NameEntry whose nameOf matches; first throws NoSuchElementException otherwise.
 */
package unnamed

object NameLookup {
    @JvmStatic
    fun findByName(name: String): NameEntry
        = NameEntry.entries.first { NameEntry.nameOf(it) == name }
}
