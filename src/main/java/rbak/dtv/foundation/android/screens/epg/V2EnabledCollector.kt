package rbak.dtv.foundation.android.screens.epg

import unnamed.ConfigResponseModel
import unnamed.dg4

class V2EnabledCollector<T : Any?>(

private val downstream: dg4<Boolean?>,

) : dg4<ConfigResponseModel> {

        override suspend fun emit(value: ConfigResponseModel) {
            val config = value.epg
            // A missing epg section or null flag both emit false, never null.
            downstream.emit(
                config?.isV2Enabled ?: false
            )
        }
    }
