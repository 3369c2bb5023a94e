/*
 * Contract for producing a paged product flow for a rail; getInitialData supplies preloaded
 * products and the next URL.
 */
package rbak.dtv.foundation.android.pagination

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import unnamed.ProductModel
import unnamed.Rail

interface ProductPagingDataFlowBuilder {
    fun buildFlow(
        rail: Rail,
        getInitialData: () -> ProductPagingInitialDataModel
    ): Flow<PagingData<ProductModel>>
}
