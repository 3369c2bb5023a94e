package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Replaces each fresh-load intent with the flow returned by [EpgChannelsViewModel.loadFresh].
 */
class FlatMapLatestIntent(
    private val model: EpgChannelsViewModel
) {
    /**
     * emitAll suspends until the loadFresh flow completes, forwarding each of its values in order.
     */
    suspend operator fun invoke(dg: FlowCollector<Any>, data: EpgIntent.LoadFreshGuideData) = dg.emitAll(model.loadFresh())
}
