/*
 * Runs a block under a time limit. Both entry points wrap the caller's continuation in a
 * TimeoutCoroutine and hand it to setupTimeout, which arms the timeout and starts the block
 * undispatched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

suspend fun <T : Any> withTimeout(
    timeMillis: Long,
    block: suspend CoroutineScope.() -> T
): T {
    // A zero or negative limit fails at once, without starting the block.
    if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately", null)
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        setupTimeout(TimeoutCoroutine(timeMillis, uCont), block)
    }
}

suspend fun <T : Any> withTimeoutOrNull(
    timeMillis: Long,
    block: suspend CoroutineScope.() -> T
): T? {
    // Here a zero or negative limit returns null without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val newCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = newCoroutine
            setupTimeout(newCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // Only the timeout of this call turns into null; other timeouts propagate
        if (e.coroutine === coroutine) {
            return null
        }
        throw e
    }
}

fun <T> setupTimeout(
    coroutine: TimeoutCoroutine<T>,
    block: suspend CoroutineScope.() -> T
): Any? {
    // The scheduled timeout handle is disposed once the coroutine completes, so a finished block
    // leaves no pending timeout.
    val disposeOnCompletion =
        coroutine.uCont.context.delay.invokeOnTimeout(coroutine.timeMillis, coroutine, coroutine.context)
    coroutine.invokeOnCompletion(DisposeOnCompletion(disposeOnCompletion))
    return coroutine.startUndispatched(false, coroutine, block)
}
