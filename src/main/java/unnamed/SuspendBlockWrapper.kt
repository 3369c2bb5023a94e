/*
 * Runs one of five suspend bodies around a stored block, picked by the variant byte. Calling the
 * wrapper as a two-argument function makes a fresh copy through create. The copy keeps the block
 * and variant, stores the first argument as its input, and is started with a successful Unit
 * result. On that first run it passes its input to the block with itself as the continuation. If
 * the block suspends, the copy returns the suspended marker, and a later resume re-enters
 * invokeSuspend with the invoked flag set, rethrowing any failure through getOrThrow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda shared by several call sites; [variant] selects which body runs.
 */
class SuspendBlockWrapper(
    private val block: kotlin.jvm.functions.Function2<Any?, Continuation<Any?>, Any?>?,
    completion: Continuation<Any?>?,
    private val variant: Byte
) : SuspendLambda(2, completion), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Input given to create; each body casts it to the type its variant expects, and variant 2
     * later reuses it to hold the copy it returns.
     */
    private var pendingValue: Any? = null
    /**
     * Set just before the block is first called, so a later invokeSuspend call is handled as a
     * resume, not a fresh start.
     */
    private var invoked: Boolean = false

    /**
     * Each call builds a new wrapper rather than reusing this one, so one wrapper can start many
     * independent runs with different inputs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (variant.toInt()) {
            0 -> {
                val d = SuspendBlockWrapper(block, completion as Continuation<Any?>, 0)
                d.pendingValue = value
                d
            }

            1 -> {
                val d = SuspendBlockWrapper(block, completion as Continuation<Any?>, 1)
                d.pendingValue = value
                d
            }

            2 -> {
                val d = SuspendBlockWrapper(block, completion as Continuation<Any?>, 2)
                d.pendingValue = value
                d
            }

            3 -> {
                val d = SuspendBlockWrapper(block, completion as Continuation<Any?>, 3)
                d.pendingValue = value
                d
            }

            else -> {
                // Any variant above 3 is stored as 4; for example, a wrapper built with variant 9
                // yields a copy with variant 4, which takes the same else branch.
                val d = SuspendBlockWrapper(block, completion as Continuation<Any?>, 4)
                d.pendingValue = value
                d
            }
        } as Continuation<Unit>
    }

    /**
     * p2 is the caller's continuation and becomes the copy's completion, which gets the final
     * value if the copy finishes after suspending.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant.toInt()) {
        0 -> (create(p1, p2 as Continuation<*>) as SuspendBlockWrapper).invokeSuspend(Result.success(Unit))
        1 -> (create(p1, p2 as Continuation<*>) as SuspendBlockWrapper).invokeSuspend(Result.success(Unit))
        2 -> (create(p1, p2 as Continuation<*>) as SuspendBlockWrapper).invokeSuspend(Result.success(Unit))
        3 -> (create(p1, p2 as Continuation<*>) as SuspendBlockWrapper).invokeSuspend(Result.success(Unit))
        else -> (create(p1, p2 as Continuation<*>) as SuspendBlockWrapper).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        return when (variant.toInt()) {
            0 -> {
                val scope = pendingValue as Emitter?
                if (invoked) {
                    if (invoked) {
                        result.getOrThrow()
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    result.getOrThrow()
                    // A missing block finishes at once
                    if (block != null) {
                        // The input is cleared before the block runs, so this wrapper no longer
                        // holds it during the call.
                        pendingValue = null
                        invoked = true
                        if (block.invoke(scope, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                }
                Unit
            }

            1 -> {
                val outcome: Any?
                if (invoked) {
                    if (!invoked) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the block's value arrives through the result parameter and goes
                    // through the same holder step below.
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = pendingValue as MetadataHolder
                    invoked = true
                    outcome = block!!.invoke(scope, this)
                    if (outcome === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                // Freeze the holder returned by the block
                val holder = outcome as MetadataHolder
                (holder.lock.flag as AtomicBoolean).set(true)
                holder
            }

            2 -> {
                var updated: Any? = null
                if (invoked) {
                    if (invoked) {
                        // On resume the copy saved in pendingValue is returned, so the caller gets
                        // the edited holder whether or not the block suspended.
                        updated = pendingValue as MetadataHolder
                        result.getOrThrow()
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.getOrThrow()
                    // The block edits a mutable copy, which is returned
                    val map = (pendingValue as MetadataHolder).asMap()
                    val copy = LinkedHashMap(map)
                    // Edits the block makes to this new LinkedHashMap do not reach the map
                    // returned by asMap().
                    updated = MetadataHolder(copy, false)
                    pendingValue = updated
                    invoked = true
                    if (block!!.invoke(updated, this) === coroutine_suspended) {
                        // When the block suspends, the suspended marker replaces the holder as the
                        // return value.
                        updated = coroutine_suspended
                    }
                }
                updated
            }

            3 -> {
                if (invoked) {
                    if (invoked) {
                        result.getOrThrow()
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    result.getOrThrow()
                    val scope = pendingValue as fc2
                    invoked = true
                    if (block!!.invoke(scope, this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                Unit
            }

            else -> {
                if (invoked) {
                    if (invoked) {
                        result.getOrThrow()
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    result.getOrThrow()
                    val scope = pendingValue as dg4
                    // Here the block is not called directly: it is wrapped with the input, and the
                    // wrapper is passed to runBlock with this as continuation.
                    val relay = SuspendRelayLambda(scope, block, null)
                    invoked = true
                    if (runBlock(relay, this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                Unit
            }
        }
    }
}
