/*
 * Looks up the ConnectionType whose value equals the given name, scanning entries in declaration
 * order and returning the first match.
 */
package unnamed

object ElementByNameFinder {

    @JvmStatic
    fun findByName(name: String): ConnectionType? {
        for (connectionType in ConnectionType.entries) {
            if (connectionType.value == name) {
                return connectionType
            }
        }

        // With no match it reports through CollectionErrors.noSuchElement, and null comes back
        // only if that call returns.
        CollectionErrors.noSuchElement("Collection contains no element matching the predicate.")
        return null
    }
}
