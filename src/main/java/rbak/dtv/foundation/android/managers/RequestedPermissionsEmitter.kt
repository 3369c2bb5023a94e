package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TransactionStatement

internal class RequestedPermissionsEmitter(
    private val downstream: FlowCollector<Set<String>>
) : FlowCollector<TransactionStatement> {

    override suspend fun emit(value: TransactionStatement) {
        // A missing key becomes an empty set, so collectors never see null.
        val permissions = value[AppConfigManager.Keys.REQUESTED_PERMISSIONS] ?: emptySet()
        downstream.emit(permissions)
    }
}
