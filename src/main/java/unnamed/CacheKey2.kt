/*
 * Wraps a key with a comparator object and a tag, so two wrappers are equal only when their
 * comparators are equal, comparator.a accepts both keys, and their tags are equal.
 */
package unnamed

/**
 * Key whose [key] equality and hash are delegated to [comparator].
 */
class CacheKey2(
    val key: Any?,
    val comparator: w00,
    val tag: oc5,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey2) return false
        if (comparator != other.comparator) return false
        if (!comparator.a(key, other.key)) return false
        if (tag != other.tag) return false
        return true
    }

    /**
     * The hash is built from the same three parts that equals checks, combined with factor 31, and
     * comparator.b supplies the key's part.
     */
    override fun hashCode(): Int {
        var r = comparator.hashCode()
        r = 31 * r + comparator.b(key)
        r = 31 * r + tag.hashCode()
        return r
    }
}
