/*
 * Error result that wraps a throwable; two instances are equal exactly when their throwables are
 * equal, and the hash follows the throwable.
 */
package unnamed

class LoadResultError(
        throwable: Exception,
) : LoadResult2() {
    internal val throwable: Throwable = throwable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadResultError) return false
        if (throwable != other.throwable) return false
        return true
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        // trimMargin strips the indentation up to each bar, giving "LoadResult.Error(", an
        // indented throwable line, then ") ".
        return "LoadResult.Error(\n                    |   throwable: $throwable\n                    |) ".trimMargin()
    }
}
