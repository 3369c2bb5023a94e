/*
 * Returns the first FrustrationCompanion entry whose value equals the key, in declaration order,
 * or throws NoSuchElementException when none matches.
 */
package unnamed

fun findByName(key: String): FrustrationCompanion {
    for (enumEntry in FrustrationCompanion.entries) {
        if (enumEntry.value == key) {
            return enumEntry
        }
    }
    throw NoSuchElementException("Collection contains no element matching the predicate.")
}
