/*
 * Two-argument suspend body that reads stateSource once and calls onTrigger when its value passes
 * the check chosen by kind. invoke asks create for a fresh instance with the same state, callback
 * and kind, bound to the caller's continuation, and then runs invokeSuspend on it directly. No
 * branch suspends, so every run finishes within that call and yields Unit. Kinds 0 and 4 test a
 * SignInError, kinds 1, 2, 5 and 6 test the change state inside an AsyncResult payload, kind 3
 * tests a Boolean, and any other kind tests a ProtectionLevelError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateObserverEffect(
    @JvmField val onTrigger: Function0<Unit>,
    @JvmField val stateSource: State<*>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte
) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * value is not used. The when only carries kind over, so a kind outside 0 to 6, such as 9 or
     * -1, comes back as 7, and invokeSuspend handles 7 in its last branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val stateSource = this.stateSource
        val onTrigger = this.onTrigger
        val next = completion as Continuation<Any?>
        return when (kind.toInt()) {
            0 -> StateObserverEffect(onTrigger, stateSource, next, 0)
            1 -> StateObserverEffect(onTrigger, stateSource, next, 1)
            2 -> StateObserverEffect(onTrigger, stateSource, next, 2)
            3 -> StateObserverEffect(onTrigger, stateSource, next, 3)
            4 -> StateObserverEffect(onTrigger, stateSource, next, 4)
            5 -> StateObserverEffect(onTrigger, stateSource, next, 5)
            6 -> StateObserverEffect(onTrigger, stateSource, next, 6)
            else -> StateObserverEffect(onTrigger, stateSource, next, 7)
        } as Continuation<Unit>
    }

    /**
     * p2 is the continuation the caller supplies; Unit is returned whatever invokeSuspend yields.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val completion = p2 as Continuation<*>
        when (kind.toInt()) {
            0 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            1 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            2 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            3 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            4 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            5 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            6 -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }

            else -> {
                (create(p1, completion) as StateObserverEffect).invokeSuspend(Result.success(unit))
                return unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // a is the change state that fires the callback in kinds 1, 2, 5 and 6; n stays null when
        // the result holds no payload.
        val a = EmailSentError.instance
        var n: ChangeState? = null
        when (kind.toInt()) {
            0 -> {
                // A failed resume result is rethrown before the state is read; every branch starts
                // this way.
                result.throwOnFailure()
                // The non-null cast throws if the state holds null or anything other than a
                // SignInError.
                if ((stateSource.value as SignInError).shouldNotify) {
                    onTrigger.invoke()
                }
                return Unit
            }

            1 -> {
                result.throwOnFailure()
                val zc = (stateSource.value as AsyncResult<*>).valueOrNull() as SignUpData?
                if (zc != null) {
                    n = zc.changeState
                }
                // The value is compared with equals against the shared EmailSentError instance; a
                // result without data is compared as null.
                if (n == a) {
                    onTrigger.invoke()
                }
                return Unit
            }

            // Same test as kind 1.
            2 -> {
                result.throwOnFailure()
                val zc = (stateSource.value as AsyncResult<*>).valueOrNull() as SignUpData?
                if (zc != null) {
                    n = zc.changeState
                }
                if (n == a) {
                    onTrigger.invoke()
                }
                return Unit
            }

            3 -> {
                result.throwOnFailure()
                // true fires the callback, false does nothing, and null throws at the cast.
                if (stateSource.value as Boolean) {
                    onTrigger.invoke()
                }
                return Unit
            }

            4 -> {
                result.throwOnFailure()
                // Only a FatalSignInError fires the callback; other SignInError values are
                // ignored.
                if ((stateSource.value as SignInError) is FatalSignInError) {
                    onTrigger.invoke()
                }
                return Unit
            }

            5 -> {
                result.throwOnFailure()
                // Same test as kinds 1 and 2, applied to an AccountUpdateData payload.
                val dpa1 = (stateSource.value as AsyncResult<*>).valueOrNull() as AccountUpdateData?
                if (dpa1 != null) {
                    n = dpa1.changeState
                }
                if (n == a) {
                    onTrigger.invoke()
                }
                return Unit
            }

            // Same test as kind 5.
            6 -> {
                result.throwOnFailure()
                val dpa1 = (stateSource.value as AsyncResult<*>).valueOrNull() as AccountUpdateData?
                if (dpa1 != null) {
                    n = dpa1.changeState
                }
                if (n == a) {
                    onTrigger.invoke()
                }
                return Unit
            }

            else -> {
                result.throwOnFailure()
                // Fires when the ProtectionLevelError state is a Fulfilling instance.
                if ((stateSource.value as ProtectionLevelError) is Fulfilling) {
                    onTrigger.invoke()
                }
                return Unit
            }
        }
    }

}
