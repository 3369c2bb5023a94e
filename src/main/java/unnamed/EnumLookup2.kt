/*
 * Finds the LookupEntry whose key matches, throwing NoSuchElementException if none does.
 */
package unnamed

object EnumLookup2 {
    fun findByName(canonical: String): LookupEntry = LookupEntry.entries.first { it.key == canonical }
}
