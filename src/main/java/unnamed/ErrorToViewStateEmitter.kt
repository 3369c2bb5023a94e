/*
 * Acts as a suspending catch handler for a flow: given a collector and a throwable, it logs the
 * error with the intent, turns the error into a state through mapper and emits that state to the
 * collector. caseIndex 0 logs at debug level and emits ErrorViewState, and any other value logs at
 * error level and emits ErrorState. invoke builds a fresh instance bound to the completion and
 * starts its state machine. invokeSuspend runs once to emit and, if emit suspended, again on
 * resumption, with resumed telling the two entries apart.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

public class ErrorToViewStateEmitter : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    public val caseIndex: Byte
    public var collector: FlowCollector<Any?>? = null
    public val intent: Any?
    public val mapper: Function1<Any?, Any?>
    public var cause: Throwable? = null
    /**
     * Set just before emitting; once true, the next invokeSuspend call is treated as the
     * resumption.
     */
    public var resumed: Boolean = false

    constructor(intent: Any?, mapper: Function1<Any?, Any?>, completion: Continuation<*>?, caseIndex: Byte) : super(3, completion as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.intent = intent
        this.mapper = mapper
    }
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val target = p1 as FlowCollector<Any?>?
        val error = p2 as Throwable?
        val completion = p3 as Continuation<*>?
        if (caseIndex<=0) {
            // Each invocation gets its own instance, so one call's collector and cause never leak
            // into another.
            val emitter = ErrorToViewStateEmitter(intent, mapper, completion, 0)
            emitter.collector = target
            emitter.cause = error
            return emitter.invokeSuspend(Result.success(Unit))
        }
        val emitter = ErrorToViewStateEmitter(intent, mapper, completion, 1)
        emitter.collector = target
        emitter.cause = error
        return emitter.invokeSuspend(Result.success(Unit))
    }
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        if (caseIndex<=0) {
            val target = collector
            val error = cause
            // Second entry, after a suspended emit resumes: the handler rethrows a failed emit,
            // otherwise it has finished and returns Unit.
            if (resumed) {
                result.getOrThrow()
                if (!resumed) {
                    Errors.failState("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                }
                return outcome
            }
            Timber.log.d(error, "toViewState error $error with intent $intent")
            // mapper receives the throwable, which may be null, and the state keeps both the
            // mapped value and the original error.
            val viewState = ErrorViewState(mapper.invoke(error), error)
            // Fields are cleared before emitting so the suspended machine no longer holds the
            // collector or the throwable.
            collector = null
            cause = null
            resumed = true
            // Calls the suspending emit with this continuation.
            val emit = target!!::emit as Function2<Any?, Continuation<Any?>, Any?>
            // COROUTINE_SUSPENDED from emit is passed up so the caller waits for resumption;
            // otherwise Unit is returned at once.
            if (emit.invoke(viewState, this) === suspended) {
                outcome = suspended
            }
            return outcome
        }
        val target = collector
        val error = cause
        if (resumed) {
            result.getOrThrow()
            if (!resumed) {
                Errors.failState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
            return outcome
        }
        Timber.log.e(error, "toViewState error $error with intent $intent")
        val errorState = ErrorState(mapper.invoke(error), error)
        collector = null
        cause = null
        resumed = true
        // Calls the suspending emit with this continuation.
        val emit = target!!::emit as Function2<Any?, Continuation<Any?>, Any?>
        if (emit.invoke(errorState, this) === suspended) {
            outcome = suspended
        }
        return outcome
    }
}
