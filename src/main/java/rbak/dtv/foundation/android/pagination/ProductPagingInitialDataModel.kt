/*
 * Preloaded products and the next-page URL, empty and null by default.
 */
package rbak.dtv.foundation.android.pagination

import unnamed.ProductModel

data class ProductPagingInitialDataModel(
    val productList: List<ProductModel> = emptyList(),
    val nextUrlAfterInitialData: String? = null,
)
