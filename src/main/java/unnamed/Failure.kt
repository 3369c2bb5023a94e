/*
 * Wraps a throwable in a serializable value whose equality and hash delegate to that throwable.
 */
package unnamed

import java.io.Serializable

class Failure(
    @JvmField val throwable: Throwable,
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && throwable == other.throwable

    override fun hashCode(): Int = throwable.hashCode()

    override fun toString(): String = "Failure($throwable)"
}
