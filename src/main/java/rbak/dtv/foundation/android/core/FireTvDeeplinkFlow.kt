/*
 * Wraps a source flow so FireTvDeeplinkCollector rewrites every Intent, with the source collected
 * each time this flow is.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FireTvDeeplinkFlow(private val source: Flow<Intent>) : Flow<Intent> {
	override suspend fun collect(collector: FlowCollector<Intent>) {
		source.collect(FireTvDeeplinkCollector(collector))
	}
}
