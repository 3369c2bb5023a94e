/*
 * Handles each channel result for a distinct-until-changed collector, sharing previousKey with its
 * caller. A successful value is stored as the held key. A failure with a cause is rethrown. A
 * plain close emits the held key downstream if it is non-null, turning nullMarker back into a real
 * null, and then sets the key to doneMarker.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctCollectLambda<T>(
    private val downstream: FlowCollector<T>,
    private val previousKey: Ref.ObjectRef<Any?>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun emitValue(value: ChannelResult<Any?>) {
        value
            .onSuccess { previousKey.element = it }
            .onFailure {
                it?.let { throw it }
                // On a normal close the last pending value is still delivered.
                if (previousKey.element != null) {
                    val curKey = if (previousKey.element == SentinelValues.nullMarker) null else previousKey.element
                    downstream.emit(curKey as T)
                }
                previousKey.element = SentinelValues.doneMarker
            }
    }
}
