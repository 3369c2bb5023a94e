/*
 * Rewrites each incoming Intent with handleColdStartBrazeDeeplink and forwards the returned
 * Intent, not the original, to the wrapped collector.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.extensions.handleColdStartBrazeDeeplink

internal class ColdStartDeeplinkCollector(
    private val downstream: FlowCollector<Intent>
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) = downstream.emit(value.handleColdStartBrazeDeeplink())
}
