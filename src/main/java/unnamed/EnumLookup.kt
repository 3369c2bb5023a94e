/*
 * Returns the first enum entry whose value equals the given string, and throws when none matches.
 */
package unnamed

object EnumLookup {
    fun findByName(s: String): EnumEntry {
        for (entry in EnumEntry.entries) {
            if (EnumEntry.value(entry) == s) {
                return entry
            }
        }
        throwNoSuchElement("Collection contains no element matching the predicate.")
    }
}
