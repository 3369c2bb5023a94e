/*
 * Finds the DisplayTrigger entry whose id equals the given string by linear scan, and reports a
 * no-such-element error when none matches.
 */
package unnamed

object TabLookup {
    @JvmStatic
    fun findTabById(id: String): DisplayTrigger? {
        for (entry in DisplayTrigger.allEntries()) {
            if (DisplayTrigger.idOf(entry) == id) {
                return entry
            }
        }
        CollectionErrors.noSuchElement("Collection contains no element matching the predicate.")
        return null
    }
}
