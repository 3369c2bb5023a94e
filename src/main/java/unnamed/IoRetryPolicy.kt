package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Retries I/O failures up to four times, doubling the wait after each retry.
class IoRetryPolicy(private val client: PrefetchState, private val delayMillis: Ref.LongRef) : suspend (FlowCollector<Unit>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Unit>, throwable: Throwable, attempt: Long): Boolean {
        // Only IOExceptions are retried, and only while attempt is 0 to 3, so a fifth failure
        // propagates.
        return if (throwable !is IOException || attempt >= 4L) {
            false
        } else {
            DelayFunction.delay(delayMillis.element)
            // delayMillis is shared and keeps growing across calls; starting at 500 the waits are
            // 500, 1000, 2000 and 4000 ms.
            delayMillis.element *= 2L
            true
        }
    }
}
