/*
 * Suspend callback that, for one load direction, either emits nothing or forwards viewport hints
 * from the matching prepend or append request flow. Under the shared entry lock it checks the
 * cached status for loadType. Empty gives an empty flow. Any other status is marked Loading unless
 * it is already Loaded. Hints then flow through HintFlow, which is built after the lock is
 * released.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.withLock

internal class PagingHintsLoader<Key : Any, Value : Any>(
    private val hints: PagingHintsHolder<Key, Value>,
    private val loadType: LoadType,
) : suspend (FlowCollector<GenerationalViewportHint>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GenerationalViewportHint>, value: Int) {
        val entry = hints.entry
        // The second argument to createHintRequests is 1 when value is nonzero, else 0; e.g. value
        // 5 gives 1.
        val flow: Flow<GenerationalViewportHint> =
            entry.lock.withLock {
                val cached = entry.state.cached
                // No hints are forwarded while the status is empty.
                if (cached[loadType] == HintStatus.Empty) {
                    flowOf<GenerationalViewportHint>()
                } else {
                    // Loaded is kept as is, so a finished load is never set back to Loading.
                    if (cached[loadType] !is HintStatus.Loaded) {
                        cached[loadType] = HintStatus.Loading
                    }
                    // Null makes the elvis build the hint flow.
                    null
                }
            }
                ?: HintFlow(
                    createHintRequests(
                        getHint(hints.hintBinding.hints, loadType),
                        if (value != 0) 1 else 0
                    ),
                    value,
                    1
                )
        collector.emitAll(flow)
    }

    private fun getHint(
        hints: ViewportHintHandlerBinding,
        loadType: LoadType
    ): MutableSharedFlow<GenerationalViewportHint>? {
        // Only PREPEND and APPEND have request flows; any other type goes to Errors.fail, and null
        // is returned if that call returns.
        return when (loadType) {
            LoadType.PREPEND -> hints.prepend.request
            LoadType.APPEND -> hints.append.request
            else -> {
                Errors.fail("invalid load type for hints")
                null
            }
        }
    }
}
