/*
 * Adapts OneChannelSwipe to a FlowCollector, handing each emitted page to onPageSettled unchanged.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import kotlinx.coroutines.flow.FlowCollector

internal class OneChannelSwipeCollector(
    private val oneChannelSwipe: OneChannelSwipe,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        oneChannelSwipe.onPageSettled(value)
    }
}
