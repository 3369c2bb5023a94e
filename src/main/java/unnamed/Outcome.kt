/*
 * Wraps either a success value or a DecodeFailure in one untyped field.
 */
package unnamed

import java.io.Serializable

inline class Outcome<out T>(
    @PublishedApi
    internal val value: Any?
) : Serializable {
    override fun toString(): String =
        when (value) {
            is DecodeFailure -> value.toString()
            else -> "Success($value)"
        }

    /**
     * Returns null for every value except a DecodeFailure, including a null success value.
     */
    fun exceptionOrNull(): Throwable? =
        when (value) {
            is DecodeFailure -> value.exception
            else -> null
        }
}
