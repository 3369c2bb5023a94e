/*
 * Context key wrapping a ThreadLocal. It equals another key exactly when both wrap equal
 * ThreadLocals, and it takes its hash straight from the wrapped ThreadLocal.
 */
package unnamed

class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : ContextKey {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThreadLocalKey) {
            return false
        }
        if (threadLocal != other.threadLocal) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=$threadLocal)"
    }
}
