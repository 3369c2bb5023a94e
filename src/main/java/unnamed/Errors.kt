package unnamed

import timber.log.Timber

/** Throws the exception a failed check calls for, with [message]. */
object Errors {
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)

    fun nullValue(message: String): Nothing = throw NullPointerException(message)

    fun throwNullValue(message: String): Nothing = throw NullPointerException(message)

    fun unexpectedNull(message: String): Nothing = throw NullPointerException(message)

    fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    /** Logs that a required argument was null and goes on; the caller answers for it. */
    fun nullArgument() = report("A required argument is null")

    /** Logs [message] as an error and goes on. */
    fun report(message: String) = Timber.e(message)
}
