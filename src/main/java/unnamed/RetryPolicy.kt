package unnamed

import java.io.IOException

/**
 * When a failed load is tried again: after an I/O failure, up to [maxRetries] times.
 */
class RetryPolicy(private val maxRetries: Int = 3) {
    /** Whether the load that failed with [cause] on its [attempt]th retry (0 first) is tried again. */
    fun shouldRetry(cause: Throwable, attempt: Long): Boolean = cause is IOException && attempt < maxRetries
}
