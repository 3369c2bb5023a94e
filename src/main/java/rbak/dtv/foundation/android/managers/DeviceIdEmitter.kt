package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TransactionStatement

/**
 * Emits one value per snapshot, null when no ID is stored; repeats are not filtered.
 */
internal class DeviceIdEmitter(
    private val downstream: FlowCollector<String?>
) : FlowCollector<TransactionStatement> {

    override suspend fun emit(value: TransactionStatement) {
        downstream.emit(value[AppConfigManager.Keys.DEVICE_ID])
    }
}
