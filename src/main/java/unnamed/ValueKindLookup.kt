/*
 * Returns the first entry whose value equals the argument, and throws NoSuchElementException if
 * none does.
 */
package unnamed

public object ValueKindLookup {
    @JvmStatic
    public fun findByValue(value: String): ValueKind = ValueKind.entries.first { it.value == value }
}
