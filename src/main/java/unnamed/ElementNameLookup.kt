/*
 * Returns the first NamedEntry whose value equals name, else throws NoSuchElementException.
 */
package unnamed

internal fun findByName(name: String): NamedEntry {
    return NamedEntry.entries.first { entry -> entry.value == name }
}
