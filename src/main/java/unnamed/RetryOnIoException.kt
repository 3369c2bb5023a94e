/*
 * Decides whether to retry after an error, as a four-argument suspend function called with the
 * error and the attempt number. invoke builds a fresh copy bound to the given completion and runs
 * it. The copy either answers false at once or waits and answers true. The delay lives in a shared
 * ref, so its growth carries over between calls.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Retries up to four times on I/O errors, waiting [delayMillis] first and doubling it after each wait.
 */
class RetryOnIoException(
    @JvmField val source: PrefetchState,
    @JvmField val delayMillis: Ref.LongRef,
    completion: CoroutineContinuation?,
) : SuspendBlock(4, completion), FourArgFunction {

    @JvmField
    var started: Boolean = false

    @JvmField
    var cause: Throwable? = null

    @JvmField
    var attempt: Long = 0L

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val error = p2 as Throwable
        val attemptValue = (p3 as Number).toLong()
        val completion = p4 as CoroutineContinuation
        val task = RetryOnIoException(source, delayMillis, completion)
        task.cause = error
        task.attempt = attemptValue
        return task.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val cause = this.cause
        val attempt = this.attempt
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val delayMillis = this.delayMillis
        if (started) {
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Attempts 0 to 3 of an IOException wait and retry, while any other error or attempt 4
            // or more stops immediately.
            if (cause !is IOException || attempt >= 4L) return false
            val element = delayMillis.element
            this.cause = null
            this.attempt = attempt
            started = true
            if (DelayFunction.delay(element, this) === suspended) {
                return suspended
            }
        }
        // For example, a start of 500 ms gives waits of 500, 1000, 2000 and 4000 ms.
        delayMillis.element *= 2L
        return true
    }
}
