/*
 * Requests one channel's personalized guide collection for a territory, with a shared semaphore
 * capping how many such requests run at once.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.sync.Semaphore
import rbak.dtv.api.android.base.APIClientModel
import unnamed.CollectionModel
import unnamed.ProductModel
import unnamed.Territory

// A failed request yields null for this channel instead of failing the whole guide
internal suspend fun DefaultEpgRepository.fetchChannelCollection(
    semaphore: Semaphore,
    serviceManagerModel: APIClientModel,
    territory: Territory,
    channel: ProductModel,
): CollectionModel? {
    // Acquired before the try, so the finally block only releases a permit this call actually
    // holds.
    semaphore.acquire()
    return try {
        val guideService = serviceManager.getOrCreate<GuideService>()
        // The locale becomes the language, the country code becomes the region, and only this
        // channel's id is requested.
        guideService.guide(
            namespace = serviceManagerModel.namespace,
            language = territory.locale,
            region = territory.countryCode,
            productIds = channel.id,
            personalized = true,
        )
    } catch (e: Throwable) {
        null
    } finally {
        // Released in finally, so the permit is returned after a failure as well as after success.
        semaphore.release()
    }
}
