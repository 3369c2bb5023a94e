/*
 * Returns the first entry whose value equals the argument, and throws NoSuchElementException if
 * none does.
 */
package unnamed

public object ValueCategoryLookup {
    @JvmStatic
    public fun findByValue(value: String?): ValueCategory = ValueCategory.entries.first { it.value == value }
}
