/*
 * Combines coroutine contexts for a new coroutine and, when a coroutine resumes without dispatch,
 * finds the caller frame whose thread context must be refreshed. mergeContexts runs a fold over
 * each side to decide whether both sides must be rebuilt before they are joined.
 * newCoroutineContext builds on mergeContexts and adds a default dispatcher when none is present.
 * updateUndispatchedCompletion walks the caller chain of a suspended frame.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

public fun mergeContexts(left: CoroutineContext, right: CoroutineContext, isNewScope: Boolean): CoroutineContext {
    val hasLeftInterceptor = left.fold<Any?>(false, ContextFolder(6.toByte())) as Boolean
    val hasRightInterceptor = right.fold<Any?>(false, ContextFolder(6.toByte())) as Boolean
    // When neither fold matches, the contexts are joined unchanged; with plus, an element of right
    // replaces a left element that has the same key.
    if (hasRightInterceptor || hasLeftInterceptor) {
        // Rebuild the left side element by element, starting from an empty context
        val leftWithoutInterceptor = left.fold<Any?>(EmptyCoroutineContext, ContextFolder(7.toByte())) as CoroutineContext
        var rightWithoutInterceptor = right
        // The right side is rebuilt only when its own check matched
        if (hasRightInterceptor) {
            rightWithoutInterceptor = right.fold<Any?>(EmptyCoroutineContext, ContextFolder(8.toByte())) as CoroutineContext
        }
        // Joining after the rebuild keeps the same precedence: right-hand elements win on key
        // clashes.
        return leftWithoutInterceptor + rightWithoutInterceptor
    } else {
        return left + right
    }
}
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(coroutineContext, context, isNewScope = true)
    // If the merge left no ContinuationInterceptor, Dispatchers.Default is added; for example, a
    // scope holding only a Job and a name gives Job + name + Default. The identity check skips the
    // lookup when the result already is Dispatchers.Default.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}
public fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): ThreadContextUpdater? {
    // Returns null unless the receiver can expose its caller frames and the context carries a
    // ThreadContextUpdaterContextKey element.
    if (this !is CoroutineStackFrame || context[ThreadContextUpdaterContextKey] == null) return null
    // Walk up the caller frames until a ThreadContextUpdater turns up; a ResumableBoundaryNullable ends the search
    var frame: CoroutineStackFrame = this
    var completion: ThreadContextUpdater? = null
    // The receiver itself is never taken as the result, because only callers are checked. A
    // missing caller ends the walk with null. A ThreadContextUpdater is taken even if it is also a
    // boundary, since that test runs first.
    while (frame !is ResumableBoundaryNullable) {
        frame = frame.callerFrame ?: break
        if (frame is ThreadContextUpdater) {
            completion = frame
            break
        }
    }
    // The found frame gets the new context and the previous value; if nothing was found, no update
    // runs and null is returned.
    completion?.updateThreadContext(context, oldValue)
    return completion
}
