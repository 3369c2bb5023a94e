/*
 * Reduces each ConfigResponseModel to one Boolean taken from its epg section's isV2Enabled flag.
 */
package rbak.dtv.foundation.android.screens.epg

import unnamed.ConfigResponseModel
import kotlinx.coroutines.flow.FlowCollector

class V2EnabledCollector<T : Any?>(

private val downstream: FlowCollector<Boolean?>,

) : FlowCollector<ConfigResponseModel> {

        override suspend fun emit(value: ConfigResponseModel) {
            val config = value.epg
            // A null epg or a null flag both give false, so null is never emitted here even though
            // the type allows it.
            downstream.emit(
                config?.isV2Enabled ?: false
            )
        }
    }
