/*
 * Finds the NamedEnum entry whose keyOf equals the name; with no match it calls
 * Failures.noSuchElement and has null as its fallback result.
 */
package unnamed

object EnumFinder3 {
    fun findByName(name: String): NamedEnum? {
        val collection = NamedEnum.allEntries()
        val remNameSeen = name

        return collection.firstOrNull { NamedEnum.keyOf(it) == remNameSeen }
            ?: run {
                Failures.noSuchElement("Collection contains no element matching the predicate.")
                null
            }
    }
}
