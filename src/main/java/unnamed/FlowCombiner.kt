/*
 * Combines several sources into one output. Each source runs in its own launched coroutine and
 * posts indexed values into a shared channel, and this loop keeps the latest value for each index.
 * The transform runs against the sink once every index has a value, and again after each later
 * batch. The loop ends when the channel yields no value.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class FlowCombiner<T, R>(
    private val sink: FlowCollector<R>,
    private val onAllReady: () -> Array<T?>?,
    private val transform: suspend FlowCollector<R>.(Array<T>) -> Unit,
    private val sources: Array<out Collector<T>>,
) {
    // Drains queued updates until a slot repeats within the current epoch, then runs the
    // transform once every source has delivered a value.
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: LaunchScope) {
        val count = sources.size
        // With no sources, nothing is launched and the transform never runs.
        if (count == 0) return
        val results = arrayOfNulls<Any?>(count)
        ArrayUtils.fill(results, 0, count, SentinelValues.uninitializedMarker)
        val conflated = ChannelFactory.create(count, 6, null)
        val pending = AtomicInteger(count)

        repeat(count) { index ->
            CoroutineLaunchers.launch(scope, null, null, InAppUpdatesLaunchSuspend(sources, index, pending, conflated, null), 3)
        }

        val processed = ByteArray(count)
        var needed = count
        // The epoch starts at 1 because processed is zero-filled, so no slot counts as seen before
        // the first batch.
        var epoch: Byte = 1
        var received = conflated.receiveResult()
        while (true) {
            var current = ReceiveResult.valueOrNull(received) as IndexedValue<*>? ?: break
            do {
                val slot = current.index
                val previous = results[slot]
                results[slot] = current.value
                // With two sources, the first values for slots 0 and 1 bring needed from 2 to 0,
                // and later values for either slot leave it at 0.
                if (previous === SentinelValues.uninitializedMarker) needed--
                if (processed[slot] == epoch) break
                processed[slot] = epoch
                current = ReceiveResult.valueOrNull(conflated.tryReceiveResult()) as IndexedValue<*>? ?: break
            } while (true)
            if (needed == 0) {
                val all = onAllReady()
                if (all == null) {
                    transform(sink, results as Array<T>)
                } else {
                    ArrayUtils.copyInto(results, 0, all, 0, count)
                    transform(sink, all as Array<T>)
                }
            }
            epoch = (epoch + 1).toByte()
            received = conflated.receiveResult()
        }
    }
}
