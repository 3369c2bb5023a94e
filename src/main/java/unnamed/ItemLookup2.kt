/*
 * Returns the first ContainerSource from items() whose keyOf exactly equals the key; with no match
 * it calls ErrorUtil.fail.
 */
package unnamed

object ItemLookup2 {

    @JvmStatic
    fun findByKey(key: String): ContainerSource? {
        for (item in ContainerSource.items() as Iterable<ContainerSource>) {
            if (ContainerSource.keyOf(item) == key) {
                return item
            }
        }
        ErrorUtil.fail("Collection contains no element matching the predicate.")
        return null
    }
}
