/*
 * Rewrites each incoming Intent with handleFireTvDeepLink and forwards the returned Intent to the
 * wrapped collector.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.extensions.handleFireTvDeepLink

internal class FireTvDeeplinkCollector(
    private val downstream: FlowCollector<Intent>,
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) = downstream.emit(value.handleFireTvDeepLink())
}
