/*
 * Scans all TrackedEvent entries for the one whose Firebase name equals the given string, and
 * calls Errors.fail when none matches.
 */
package unnamed

object EnumFinder2 {
    @JvmStatic
    fun findByFirebaseName(name: String): TrackedEvent? {
        for (event in TrackedEvent.allEntries()) {
            if (TrackedEvent.firebaseNameOf(event) == name) {
                return event
            }
        }
        Errors.fail("Collection contains no element matching the predicate.")
        return null
    }
}
