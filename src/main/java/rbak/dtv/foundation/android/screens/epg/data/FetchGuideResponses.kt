/*
 * Starts one coroutine per channel to fetch guide collections in parallel, with the semaphore
 * bounding how many requests are in flight.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import rbak.dtv.api.android.base.APIClientModel
import unnamed.CollectionModel
import unnamed.ProductModel
import unnamed.Territory

private suspend fun DefaultEpgRepository.fetchGuideResponses(
    channels: List<ProductModel>,
    semaphore: Semaphore,
    serviceManagerModel: APIClientModel,
    territory: Territory,
): List<CollectionModel?> = coroutineScope {
    // awaitAll returns results in channel order, and a failed channel appears as null at its
    // position.
    channels.map { channel ->
        async {
            fetchChannelCollection(semaphore, serviceManagerModel, territory, channel)
        }
    }.awaitAll()
}
