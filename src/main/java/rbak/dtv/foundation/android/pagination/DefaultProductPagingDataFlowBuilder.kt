/*
 * Turns a rail into a paged product flow: a Pager loads pages of PAGE_SIZE items, each from a
 * fresh ProductPagingSource sharing the client, repository and initial-data callback.
 */
package rbak.dtv.foundation.android.pagination

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import unnamed.ConfigurationRepository
import unnamed.ApiClient2
import unnamed.ProductModel
import unnamed.Rail

class DefaultProductPagingDataFlowBuilder(
    private val apiClient: ApiClient2,
    private val configurationRepository: ConfigurationRepository,
) : ProductPagingDataFlowBuilder {

    override fun buildFlow(
        rail: Rail,
        getInitialData: () -> ProductPagingInitialDataModel,
    ): Flow<PagingData<ProductModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE,
            ),
            pagingSourceFactory = {
                ProductPagingSource(rail, apiClient, configurationRepository, getInitialData)
            },
        ).flow
    }
}
