/*
 * Returns the first ItemEntry whose name matches; throws NoSuchElementException when none does.
 */
package unnamed

fun findByName(name: String): ItemEntry {
    return ItemEntry.all().first { ItemEntry.nameOf(it) == name }
}
