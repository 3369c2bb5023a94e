/*
 * Returns the NamedChoice entry whose key equals name; first throws NoSuchElementException when
 * none matches.
 */
package unnamed

object NamedChoiceLookup {
    fun findByName(name: String) = NamedChoice.entries.first { choice -> choice.key == name }
}
