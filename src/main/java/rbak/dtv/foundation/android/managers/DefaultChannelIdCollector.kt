package rbak.dtv.foundation.android.managers

import unnamed.FlowCollector
import unnamed.TransactionStatement

internal class DefaultChannelIdCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val preferences = (value) as TransactionStatement
        // Emits the stored value as is, with no type check or conversion.
        downstream.emit(preferences.get(CacheManager.Keys.DEFAULT_CHANNEL_ID))
    }
}
