/*
 * Runs a list of suspend blocks in order over a current value; transform restarts at the first
 * block, a block calling emit replaces the value and runs the remaining blocks, and index -1 marks
 * the chain as finished.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ChainedCoroutine(value: Any, val blocks: List<suspend (ChainedCoroutine, Any?) -> Any?>, var value2: Any, override val coroutineContext: CoroutineContext) : TransformingState(value) {
    private var index: Int = 0

    override fun getCurrent(): Any? {
        return value2
    }

    override suspend fun transform(value: Any): Any? {
        index = 0
        value2 = value
        return collect()
    }

    override suspend fun collect(): Any? {
        if (index < 0) return value2
        if (index >= blocks.size) {
            index = -1
            return value2
        }
        return runChain()
    }

    override suspend fun emit(value: Any): Any? {
        value2 = value
        return collect()
    }

    private suspend fun runChain(): Any? {
        while (true) {
            if (index == -1 || index >= blocks.size) {
                index = -1
                return value2
            }
            val i = index
            val block = blocks[i]
            // Advancing before the call lets a nested emit continue from the next block; once that
            // returns, index is -1 and this loop returns the value.
            index = i + 1
            block(this, value2)
        }
    }
}
