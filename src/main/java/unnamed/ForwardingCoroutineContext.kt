/*
 * Wraps a coroutine context so that every plus or minusKey result is wrapped again, while other
 * lookups and folds go straight to the delegate. When a derived context drops or replaces a
 * resettable app dispatcher element, its counter is reset.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ForwardingCoroutineContext(@JvmField val delegate: CoroutineContext) : CoroutineContext by delegate {
    override fun equals(other: Any?): Boolean = delegate == other

    override fun hashCode(): Int = delegate.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val newContext = delegate.minusKey(key)

        // touches coil's internal utils field
        coil3.compose.internal.b

        // The reset happens only when the old element under ContextElementKey is resettable and
        // the new context holds a different element or none. Adding an unrelated element leaves
        // the counter alone.
        val appDispatcher = delegate[ContextElementKey] as? AppDispatcher

        val appNewContext = newContext[ContextElementKey] as? AppDispatcher

        if ((appDispatcher is ResettableContextElement) && (appDispatcher != appNewContext)
        ) {
            appDispatcher.counter = 0
        }
        return ForwardingCoroutineContext(newContext)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        val newContext = delegate.plus(context)

        // touches coil's internal utils field
        coil3.compose.internal.b

        val appDispatcher = delegate[ContextElementKey] as? AppDispatcher

        val appNewContext = newContext[ContextElementKey] as? AppDispatcher
        if ((appDispatcher is ResettableContextElement) && (appDispatcher != appNewContext)
        ) {
            appDispatcher.counter = 0
        }
        return ForwardingCoroutineContext(newContext)
    }

    override fun toString(): String = "ForwardingCoroutineContext(delegate=$delegate)"
}
