/*
 * Implements a suspending retry predicate that takes a failure and an attempt count, then either
 * answers true after a backoff delay or answers false at once. Each call builds a fresh instance
 * for its own state, while the delay lives in the shared delayRef, so every granted retry doubles
 * the wait for the next one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Retry predicate: retries I/O failures up to four attempts, waiting the current
 * delay and then doubling it.
 */
class IoRetryBackoff2(
    val source: PlatformSourceFactory,
    val delayRef: Ref.LongRef,
    completion: Continuation<Any?>?,
) : SuspendLambda(4, completion), Function4<Any?, Any?, Any?, Any?, Any?> {
    var lastError: Throwable? = null
    var attempt: Long = 0
    var invoked: Boolean = false

    /**
     * p2 is the failure, p3 the attempt count and p4 the caller's continuation, which becomes the
     * new instance's completion.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val error = p2 as Throwable
        val attemptCount = (p3 as Number).toLong()
        val created = IoRetryBackoff2(this.source, this.delayRef, p4 as Continuation<Any?>)
        created.lastError = error
        created.attempt = attemptCount
        return created.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val error = lastError
        val count = attempt
        val suspended = COROUTINE_SUSPENDED

        if (!invoked) {
            ResultUtils.throwOnFailure(result)

            // Non-I/O failures and attempt counts of 4 or more end retrying immediately without
            // touching the delay.
            if (error !is IOException || count >= 4L) {
                return false
            }

            val delayMillis = delayRef.element
            lastError = null
            attempt = count
            // The invoked flag marks that the delay has started, so a resumed invokeSuspend skips
            // the checks and goes straight to doubling.
            invoked = true

            if (DelayFunction.delay(delayMillis, this) == suspended) {
                return suspended
            }
        } else {
            ResultUtils.throwOnFailure(result)
        }

        // For example, with delayRef at 500 the first retry waits 500 ms and leaves 1000 for the
        // next one, which in turn leaves 2000.
        delayRef.element *= 2L
        return true
    }
}
