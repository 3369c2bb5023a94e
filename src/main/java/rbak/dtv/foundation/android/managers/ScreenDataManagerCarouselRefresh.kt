/*
 * Refreshes a carousel's dynamic data by passing the product id and the screen id to
 * refreshDynamicData.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.shared.ScreenData
import unnamed.ProductModel

internal suspend fun ScreenDataManager.refreshCarouselDynamicData(product: ProductModel, screenData: ScreenData) {
    refreshDynamicData(product.id, screenData.id)
}
