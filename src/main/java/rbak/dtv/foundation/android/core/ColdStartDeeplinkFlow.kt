/*
 * Wraps a source flow so every Intent it emits is rewritten by ColdStartDeeplinkCollector, with
 * the source collected anew on each collect.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ColdStartDeeplinkFlow(private val source: Flow<Intent>) : Flow<Intent> {
    override suspend fun collect(collector: FlowCollector<Intent>) {
        source.collect(ColdStartDeeplinkCollector(collector))
    }
}
