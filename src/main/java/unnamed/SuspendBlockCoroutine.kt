package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Continuation that starts [block] on its first resume and returns the resumed value on the
 * second; any later resume fails.
 */
class SuspendBlockCoroutine(
  @JvmField val block: suspend () -> Any?,
) : RestrictedContinuationImpl(DefaultCompletion.instance) {
  /**
   * 0 means the block has not started, 1 means it is running, and 2 means it is done.
   */
  @JvmField var state: Byte = 0

  @Suppress("UNCHECKED_CAST")
  override fun invokeSuspend(result: Result<Any?>): Any? {
    if (state.toInt() == 0) {
      state = 1
      // A failure passed to the first resume is thrown before the block starts.
      result.getOrThrow()
      // The block receives this object as its continuation, so its result arrives through the
      // second resume.
      return (block as (Continuation<Any?>) -> Any?).invoke(this)
    } else if (state.toInt() == 1) {
      state = 2
      return result.getOrThrow()
    } else {
      error("This coroutine had already completed")
    }
  }
}
