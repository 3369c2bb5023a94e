package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref

// Retries I/O failures up to four times, doubling the wait before each retry.
class IoRetryBackoff(
    private val upstream: PrefetchState,
    private val delayMs: Ref.LongRef,
) : suspend (ValueCollector<*>, Throwable, Long) -> Boolean {

    override suspend fun invoke(
        collector: ValueCollector<*>,
        e: Throwable,
        n: Long,
    ): Boolean {
        // With a starting delay of 100 ms, the waits are 100, 200, 400 and 800 ms. Non-I/O errors
        // never retry.
        return if (e is IOException && n < 4) {
            val backoff = delayMs.element
            DelayFunction.delayFor(backoff)
            delayMs.element *= 2
            true
        } else {
            false
        }
    }
}
