/*
 * Finds the first NamedItem entry whose nameOf() equals the given name, or returns null.
 */
package unnamed

object LookupUtils {

    fun NamedItem.Companion.findByName(name: String): NamedItem? =
        NamedItem.entries
            .firstOrNull {
                it.nameOf() == name
            }
}
