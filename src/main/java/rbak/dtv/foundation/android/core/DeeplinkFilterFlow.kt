/*
 * Narrows a source flow to deeplink Intents by collecting it through DeeplinkFilterCollector each
 * time this flow is collected.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeeplinkFilterFlow(private val source: Flow<Intent>) : Flow<Intent> {
    override suspend fun collect(collector: FlowCollector<Intent>) {
        source.collect(DeeplinkFilterCollector(collector))
    }
}
