/*
 * Finds the first NamedOption in NamedOption.all() whose nameOf equals name, so a null name
 * matches only a null nameOf.
 */
package unnamed

object CollectionSearch {
    @JvmStatic
    fun findByName(name: String?): NamedOption? {
        val iterator = NamedOption.all().iterator()
        while (true) {
            val element =
                if (iterator.hasNext()) iterator.next()
                else {
                    // The options ran out without a match.
                    Errors.fail("Collection contains no element matching the predicate.")
                    return null
                }
            if (NamedOption.nameOf(element) == name) return element
        }
    }
}
