/*
 * Data-class key of a refresh: rail, preloaded products and next URL.
 */
package rbak.dtv.foundation.android.pagination

import unnamed.ProductModel

data class PagingRefreshInput(
    val railId: String,
    val initialData: List<ProductModel>,
    val nextUrlAfterInitialData: String?,
)
