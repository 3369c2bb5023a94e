/*
 * Builds a three-argument coroutine body that takes a collector and an error. It unwraps the error
 * through ErrorUnwrapper, passes the unwrapped cause to FailureHandlers.dispatch together with the
 * handler list and collector, and yields the cause. invoke creates a fresh instance on each call
 * and sets its collector and error fields before invokeSuspend reads them. The resumed flag and
 * pendingError carry the cause across a resume, so the second pass returns the cause without
 * dispatching again.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Passes a failure to [handlers] and then returns it; [caseIndex] selects the variant.
 */
class FailureHandlerLambda(
  @JvmField val handlers: List<*>,
  completion: Continuation<*>?,
  @JvmField val caseIndex: Byte,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
  /**
   * Holds the unwrapped cause, saved before dispatch; it is returned as the result when the lambda
   * is resumed.
   */
  @JvmField var pendingError: Throwable? = null
  @JvmField var resumed: Boolean = false
  /**
   * These are the inputs set by invoke. They are cleared to null once read, so the instance does
   * not keep them after dispatch starts.
   */
  @JvmField var collector: EmissionCollector? = null
  @JvmField var error: Throwable? = null

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val collector = p1 as EmissionCollector?
    val error = p2 as Throwable?
    val continuation = p3 as Continuation<*>
    when (caseIndex.toInt()) {
      0 -> {
        // Each call gets its own instance, so separate invocations never share collector or error
        // fields.
        val lambda = FailureHandlerLambda(handlers, continuation, 0)
        lambda.collector = collector
        lambda.error = error
        return lambda.invokeSuspend(Unit)
      }
      else -> {
        val lambda = FailureHandlerLambda(handlers, continuation, 1)
        lambda.collector = collector
        lambda.error = error
        return lambda.invokeSuspend(Unit)
      }
    }
  }

  override fun invokeSuspend(result: Any?): Any? {
    val unit: Any = Unit
    var outcome: Any? = null
    when (caseIndex.toInt()) {
      0 -> {
        val collector = this.collector
        val error = this.error
        val wasResumed = resumed
        if (wasResumed) {
          if (wasResumed) {
            outcome = pendingError
            ResultKt.throwOnFailure(result)
          } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
        } else {
          ResultKt.throwOnFailure(result)
          val cause = ErrorUnwrapper.unwrap(error)
          // The fields are nulled before dispatch while the locals keep their values, so during
          // the call the collector and error are held only on the stack.
          this.collector = null
          this.error = null
          pendingError = cause
          resumed = true
          FailureHandlers.dispatch(handlers, cause, collector, this)
          outcome = if (unit === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else cause
        }
        return outcome
      }
      else -> {
        val collector = this.collector
        val error = this.error
        val wasResumed = resumed
        if (wasResumed) {
          if (wasResumed) {
            outcome = pendingError
            ResultKt.throwOnFailure(result)
          } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
        } else {
          ResultKt.throwOnFailure(result)
          val cause = ErrorUnwrapper.unwrap(error)
          this.collector = null
          this.error = null
          pendingError = cause
          resumed = true
          FailureHandlers.dispatch(handlers, cause, collector, this)
          outcome = if (unit === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else cause
        }
        return outcome
      }
    }
  }
}
