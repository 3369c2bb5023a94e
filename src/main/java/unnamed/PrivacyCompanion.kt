/*
 * Finds the first PrivacyMode whose label equals the name exactly, with case counting.
 */
package unnamed

object PrivacyCompanion {
    fun findByName(name: String): PrivacyMode? {
        for (mode in PrivacyMode.values()) {
            if (mode.label == name) {
                return mode
            }
        }
        // Null comes back only if fail returns instead of throwing.
        ErrorUtil.fail("Collection contains no element matching the predicate.")
        return null
    }
}
