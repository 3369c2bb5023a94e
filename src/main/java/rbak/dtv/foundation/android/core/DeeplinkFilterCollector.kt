/*
 * Drops every Intent for which isDeeplink returns false and forwards the rest unchanged, so
 * downstream sees only deeplinks.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.extensions.isDeeplink

internal class DeeplinkFilterCollector(
    private val downstream: FlowCollector<Intent>
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        if (value.isDeeplink()) downstream.emit(value)
    }
}
