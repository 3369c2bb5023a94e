package rbak.dtv.foundation.android.managers

import unnamed.FlowCollector
import unnamed.MetadataHolder

internal class SelectedBrandMapFlowCollector(private val thisUnsafeFlow: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                // A value that is not a MetadataHolder throws ClassCastException here.
                val pp = value as MetadataHolder
                // Emits whatever is stored under BRAND, without conversion.
                thisUnsafeFlow.emit(pp.get(AppConfigManager.Keys.BRAND))
            }
}
