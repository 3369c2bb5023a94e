/*
 * Waits for the guide fetcher, then forwards to the collector every value of the flow cached under
 * the key for an empty-product request in this territory.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.ProductModel
import unnamed.Territory

private suspend fun DefaultEpgRepository.emitChannelModels(
    collector: FlowCollector<Any>,
    territory: Territory,
) {
    val fetcher = epgFetcherAsync.await()
    val request = GuideRequest(emptyList<ProductModel>(), territory)
    val guideKey = fetcher.cacheKeyFactory(request)
    collector.emitAll(
        fetcher.flowFor(guideKey),
    )
}
