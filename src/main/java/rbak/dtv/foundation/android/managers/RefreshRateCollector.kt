package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import unnamed.FlowCollector
import unnamed.MetadataHolder

class RefreshRateCollector(private val collector: FlowCollector<Any?>): FlowCollector<MetadataHolder>
{
    /**
     * The stored value is forwarded as-is, with no parsing or default applied.
     */
    override suspend fun emit(value: MetadataHolder) { collector.emit( value.get<Any>(Keys.REFRESH_RATE) ) }
}
