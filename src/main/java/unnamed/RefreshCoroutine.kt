// SuspendLambda and throwOnFailure are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * A two-argument suspend lambda over a RefreshSource whose body depends on mode. Mode 0 hands a
 * SuspendTaskCoroutine, built with mode 12, to CoroutineUtils.runTask on the source's scope. Any
 * other mode awaits source.refresh instead.
 */
internal class RefreshCoroutine(
    private val source: RefreshSource,
    completion: Continuation<Any?>?,
    private val mode: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Stays false until the body has run once. A later resumption only rethrows a failed result
     * and returns Unit, so the body never runs twice for one instance.
     */
    private var started: Boolean = false
    /**
     * Returns COROUTINE_SUSPENDED when the awaited call suspends, and Unit otherwise. This
     * instance is passed as the continuation, so the runtime resumes it back here.
     */
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var result: Any? = Unit
        when (mode){
            0.toByte() -> when {
                started -> {
                    if(started) {
                        `$result`.throwOnFailure()
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                }
                else -> {
                    `$result`.throwOnFailure()
                    started = true
                    val runtaskresult = CoroutineUtils.runTask(
                        source.scope,
                        SuspendTaskCoroutine(source, null, (12).toByte()),
                        this
                    )
                    // Keeps Unit if runTask finished without suspending. Otherwise it passes the
                    // suspension marker up, so the caller suspends too.
                    result = if (runtaskresult != coroutine_suspended) result else runtaskresult
                    if(result == coroutine_suspended) result = COROUTINE_SUSPENDED
                }
            }
            else -> when {
                started -> {
                    if(started) {
                        `$result`.throwOnFailure()
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                }
                else -> {
                    `$result`.throwOnFailure()
                    started = true
                    // The value returned by refresh is dropped; only the suspension marker is
                    // propagated.
                    if(source.refresh(this) == coroutine_suspended) result = COROUTINE_SUSPENDED
                }
            }
        }
        return result
    }

    /**
     * Builds a fresh instance over the same source and ignores the value argument. Mode 0 is kept,
     * and every other mode becomes 1, which selects the same refresh branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0.toByte() -> RefreshCoroutine(this.source, completion as Continuation<Any?>, (0).toByte())
        else -> RefreshCoroutine(this.source, completion as Continuation<Any?>, (1).toByte())
    }

    /**
     * Each call builds a new instance through create, so started is never shared between launches,
     * and starts it with a successful Unit result. The value argument must be a CoroutineScope, or
     * the cast throws.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as CoroutineScope, completion as Continuation<*>) as RefreshCoroutine)
            .invokeSuspend(Result.success(Unit))
    }
}
