/*
 * Screen-data contract. Suspend loaders fill screens, configuration and initial data, and
 * StateFlows expose the screen list, load status, a string-keyed rail cache, sections and
 * travel-country change events. Rail helpers build favorites and continue-watching rails for a
 * product id, merge ProductDynamicResponse data into rail lists, and clear continue-watching on a
 * HistoryEvent. cacheFavoriteProduct returns a FavoriteProductOwnership token or null, and a token
 * is later handed to releaseFavoriteProductOwnership. A travel-country event is answered through
 * acknowledgeTravelCountryChange.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.StateFlow
import rbak.dtv.foundation.android.managers.HistoryEvent
import rbak.dtv.foundation.android.models.enums.ScreenDataStatus
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.models.shared.SectionData
import unnamed.ProductDynamicResponse
import unnamed.ProductModel
import unnamed.Rail
import unnamed.RailState

interface ScreenDataInterface {
    /**
     * forceRefresh defaults to false, so callers must opt in to a refresh.
     */
    suspend fun loadScreenData(clearDefaultScreenCache: Boolean, forceRefresh: Boolean = false)
    suspend fun loadConfiguration()
    suspend fun loadInitialData()
    suspend fun refreshActiveCarouselDynamicData(product: ProductModel?, screenData: ScreenData)
    fun setDimension(dimensions: PrefetchDimensionsModel)
    fun getScreenDataList(): StateFlow<List<ScreenData>>
    fun onViewResumed(screenData: ScreenData)
    fun cleanup()
    fun getScreenDataStatus(): StateFlow<ScreenDataStatus>
    fun getScreenDataCache(): StateFlow<Map<String, List<Rail>>>
    fun getSectionData(): StateFlow<List<SectionData>>
    /**
     * As with loadScreenData, refresh is opt-in through the false default.
     */
    suspend fun getChannels(screen: ScreenData, forceRefresh: Boolean = false): List<ProductModel>
    suspend fun getPlayground(screen: ScreenData): List<ProductModel>
    suspend fun getFavoritesRail(
        productId: String
    ): RailState
    suspend fun cacheFavoriteProduct(
        product: ProductModel,
        expectedIsFavorite: Boolean
    ): FavoriteProductOwnership?
    suspend fun releaseFavoriteProductOwnership(
        ownership: FavoriteProductOwnership
    )
    suspend fun getContinueWatchingRail(
        productId: String
    ): RailState
    suspend fun clearContinueWatchingRail(event: HistoryEvent)
    suspend fun updateRailsDynamicData( rails: MutableList<RailState>, dynamicData: ProductDynamicResponse, currentDisplayedFeaturedEventId: String?): MutableList<RailState>
    suspend fun resetState()
    fun getTravelCountryChangeEvent(): StateFlow<TravelCountryChangeEvent?>
    suspend fun acknowledgeTravelCountryChange()
}
