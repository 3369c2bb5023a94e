/*
 * Looks up the AppState whose value equals the given name, returning the first match in
 * declaration order.
 */
package unnamed

object ValueByNameFinder {

    @JvmStatic
    fun findByName(name: String): AppState? {
        for (appState in AppState.entries) {
            if (appState.value == name) {
                return appState
            }
        }

        // With no match it reports through CollectionErrors.noSuchElement, and null comes back
        // only if that call returns.
        CollectionErrors.noSuchElement("Collection contains no element matching the predicate.")
        return null
    }
}
