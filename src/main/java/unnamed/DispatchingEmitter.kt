package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [delegate]; [kind] selects which values pass and how they are mapped.
 */
internal class DispatchingEmitter(
    private val delegate: FlowCollector<Any?>,
    private val kind: Byte,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Kind 0 passes only Trigger values. Kinds 1 and 2 turn a null config into false and null
        // respectively.
        when (kind.toInt()) {
            0 -> if (value is Trigger) delegate.emit(value)
            1 -> delegate.emit((value as InAppPurchaseConfigModel?)?.inAppPurchaseSupportLevel == InAppPurchaseSupportLevel.Purchase)
            else -> delegate.emit((value as InAppPurchaseConfigModel?)?.inAppPurchaseSupportLevel)
        }
    }
}
