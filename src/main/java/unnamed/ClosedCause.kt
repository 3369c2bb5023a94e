/*
 * Marks a closed state with an optional cause; two markers are equal when their causes are equal.
 */
package unnamed

internal class ClosedCause(val cause: Throwable?) : k91() {
    override fun equals(other: Any?): Boolean = other is ClosedCause && cause == other.cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
