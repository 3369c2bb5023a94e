/*
 * Starts a target's work as a two-argument coroutine body. invoke casts the scope and
 * continuation, builds a fresh instance through create, and calls invokeSuspend on that instance.
 * On the first pass, an empty target context means the work runs in place: variant 0 runs it
 * through ScopeRunner on the target's dispatcher, and variant 1 calls target.execute. Any other
 * context hands a TargetBlock to ContextSwitcher. label records which path suspended, so a later
 * resume only rethrows a failure and then finishes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [target]'s work either directly or within [targetContext]; [caseIndex] selects the variant.
 */
class ConsentSuspendLambda(
  @JvmField val targetContext: TargetContext,
  @JvmField val target: SuspendTarget,
  completion: Continuation<*>?,
  @JvmField val caseIndex: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
  /**
   * This is 0 before the first pass, 1 after the in-place path and 2 after the context switch; any
   * other value on resume is rejected with an exception.
   */
  @JvmField var label: Byte = 0

  override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
    // Both branches copy the same fields into a new instance and differ only in the caseIndex they
    // pass, so any non-zero index becomes 1.
    return when (caseIndex.toInt()) {
      0 -> ConsentSuspendLambda(targetContext, target, completion, 0)
      else -> ConsentSuspendLambda(targetContext, target, completion, 1)
    }
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val scope = p1 as CoroutineScope
    val continuation = p2 as Continuation<*>
    return when (caseIndex.toInt()) {
      0 -> (create(scope, continuation) as ConsentSuspendLambda).invokeSuspend(Unit)
      else -> (create(scope, continuation) as ConsentSuspendLambda).invokeSuspend(Unit)
    }
  }

  override fun invokeSuspend(result: Any?): Any? {
    var outcome: Any? = Unit
    when (caseIndex.toInt()) {
      0 -> {
        val state = label.toInt()
        if (state != 0) {
          if (state != 1 && state != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          } else {
            ResultKt.throwOnFailure(result)
          }
        } else {
          ResultKt.throwOnFailure(result)
          if (targetContext == EmptyTargetContext.INSTANCE) {
            label = 1
            val runResult = ScopeRunner.run(target.dispatcher, TargetTask(target, null, 12), this)
            // The inner if yields Unit when the run finished synchronously, so Unit is returned at
            // once. A suspended run leaves COROUTINE_SUSPENDED to be returned below.
            if ((if (runResult !== COROUTINE_SUSPENDED) outcome else runResult) !== COROUTINE_SUSPENDED) {
              return outcome
            }
          } else {
            val block = TargetBlock(target, null, 0)
            label = 2
            if (ContextSwitcher.switchTo(targetContext, block, this) !== COROUTINE_SUSPENDED) {
              return outcome
            }
          }
          outcome = COROUTINE_SUSPENDED
        }
        return outcome
      }
      else -> {
        val state = label.toInt()
        if (state != 0) {
          if (state != 1 && state != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          } else {
            ResultKt.throwOnFailure(result)
          }
        } else {
          ResultKt.throwOnFailure(result)
          if (targetContext == EmptyTargetContext.INSTANCE) {
            label = 1
            if (target.execute(this) !== COROUTINE_SUSPENDED) {
              return outcome
            }
          } else {
            val block = TargetBlock(target, null, 1)
            label = 2
            if (ContextSwitcher.switchTo(targetContext, block, this) !== COROUTINE_SUSPENDED) {
              return outcome
            }
          }
          outcome = COROUTINE_SUSPENDED
        }
        return outcome
      }
    }
  }
}
