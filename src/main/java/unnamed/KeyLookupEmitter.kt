package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards, for each upstream value, whatever is stored under key, or null when absent.
 */
private class KeyLookupEmitter(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val kind: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 0 looks the key up in a plain map; any other kind in the holder's map
        val extracted = when (kind) {
            // A value that is not a Map throws ClassCastException here.
            0.toByte() -> (value as Map<*, *>)[key]
            else -> (value as MetadataHolder).asMap()[FlowTransform(key)]
        }
        downstream.emit(extracted)
    }
}
